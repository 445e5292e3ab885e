/*
 * A dialog that shows a code string, a status text and a bitmap generated from that code.
 * showDialog puts the code and status into the fragment arguments under "qmNum" and "status" and
 * shows the fragment under its class's simple name as tag. initData reads the arguments back into
 * the views. If no bitmap can be generated, the dialog dismisses itself; the submit button also
 * only dismisses it.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.basedialog.BaseDialogFragment;
import com.zxing.barcreate.BarcodeCreater;

public class QmDialogFragment extends BaseDialogFragment {


    @BindView(R.id.qmNum)
    TextView mQmNum;
    @BindView(R.id.qmIv)
    ImageView mQmIv;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.submit)
    TextView mSubmit;

    public static void showDialog(FragmentManager fragmentManager, String code, String status) {
        QmDialogFragment fragment = new QmDialogFragment();
        Bundle args = new Bundle();
        args.putString("qmNum", code);
        args.putString("status", status);
        fragment.setArguments(args);

        fragment.show(fragmentManager, QmDialogFragment.class.getSimpleName());
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_qm_dialog;
    }

    @Override
    protected boolean enableCancelable() {
        return false;
    }

    @Override
    protected float getWidthFloat() {
        return 0.75f;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments the views keep what the layout gives them.
        if (bundle != null) {
            mQmNum.setText(bundle.getString("qmNum"));
            mStatus.setText(bundle.getString("status"));
            // Generated from the same code text shown in mQmNum; a null bitmap closes the dialog
            // instead of leaving the image empty.
            Bitmap qrCode = BarcodeCreater.creatBarcode(bundle.getString("qmNum"), 500, 200);
            if (qrCode != null) {
                mQmIv.setImageBitmap(qrCode);
            } else {
                dismiss();
            }
        }
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        dismiss();
    }
}
