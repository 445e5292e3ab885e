/*
 * Asks for a transaction password in a centred dialog that cannot be cancelled, showing three
 * amounts from the caller beside the password field. newInstance stores the goods detail and the
 * three floats in the arguments, onCreate reads them back, and initData writes them to their text
 * views and hides each row whose amount is zero. The buttons report to a listener set with
 * setOnClickListener: cancel passes the dialog, and OK passes the dialog and the typed password.
 * Neither button dismisses the dialog itself, so the listener must do it.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.basedialog.BaseDialogFragment;
import com.valdanix.szhlw.resident.ui.market.bean.GoodsDetail;

import es.dmoral.toasty.Toasty;

public class InPutShopPwdDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_flb)
    TextView tvFlb;
    @BindView(R.id.tv_qb)
    TextView tvQb;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_flb)
    LinearLayout llFlb;
    @BindView(R.id.ll_qb)
    LinearLayout llQb;
    @BindView(R.id.tv_gyf)
    TextView tvGyf;
    @BindView(R.id.ll_gyf)
    LinearLayout llGyf;
    GoodsDetail detail;

    /**
     * The amounts default to 0, the value that hides a row, when no arguments were supplied.
     */
    float flb = 0;
    float qb = 0;
    float gyf = 0;

    public static InPutShopPwdDialogFragment newInstance(GoodsDetail detail, float flb, float qb, float gyf) {
        InPutShopPwdDialogFragment fragment = new InPutShopPwdDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", detail);
        bundle.putFloat("flb", flb);
        bundle.putFloat("qb", qb);
        bundle.putFloat("gyf", gyf);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_input_shop_pwd;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            detail = (GoodsDetail) getArguments().getSerializable("bean");
            flb = getArguments().getFloat("flb");
            qb = getArguments().getFloat("qb");
            gyf = getArguments().getFloat("gyf");
        }
    }

    @Override
    protected void initData() {
        Dialog dialog = getDialog();
        // Back presses and outside touches are blocked, so only the two buttons lead out of the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        tvFlb.setText(String.valueOf(flb));
        tvQb.setText(String.valueOf(qb));
        tvGyf.setText(String.valueOf(gyf));

        // An exact float comparison: only a value of exactly 0 hides its row, so 0.01 is still
        // shown.
        if (flb == 0) {
            llFlb.setVisibility(View.GONE);
        }
        if (qb == 0) {
            llQb.setVisibility(View.GONE);
        }
        if (gyf == 0) {
            llGyf.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog, so these window attributes override its
        // default layout.
        setupDialog();
    }

    private void setupDialog() {
        // 获取屏幕信息，设置弹窗占用屏幕大小
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                outMetrics);
        Window window = getDialog().getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 70% of the screen, so a 1080-pixel screen gives 756.
        lp.width = (int) (outMetrics.widthPixels * 0.7F);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view built by the base class.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_cancel)
    public void onTvCancelClicked() {
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    @OnClick(R.id.tv_ok)
    public void onTvOkClicked() {
        // An empty password only raises a warning toast, and the listener is not called.
        if (etPwd.getText().length() == 0) {
            Toasty.warning(getActivity(), "请输入交易密码", Toast.LENGTH_SHORT, true).show();
        } else {
            if (listener != null) {
                listener.onOk(this, etPwd.getText().toString());
            }
        }
    }

    /**
     * May be null; both button handlers check it before calling.
     */
    onActionClickListener listener;

    public interface onActionClickListener {
        void onCancel(DialogFragment dialog);

        void onOk(DialogFragment dialog, String pwd);
    }

    public void setOnClickListener(onActionClickListener l) {
        listener = l;
    }
}
