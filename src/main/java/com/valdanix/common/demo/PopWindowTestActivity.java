package com.valdanix.common.demo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.valdanix.common.base.CnBaseActivity;
import com.valdanix.common.view.pop.CustomPopupWindow;
import com.valdanix.common.view.pop.IPopupOnItemClickCallback;

public class PopWindowTestActivity extends CnBaseActivity {
    private CustomPopupWindow.PopupBuild mPop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPop is only set by createPop, so this call must come before mPop is used below.
        createPop();
        // The anchor must be in this activity's window, and the popup is shown once it is attached.
        final View anchor = getWindow().getDecorView();
        anchor.post(new Runnable() {
            @Override
            public void run() {
                mPop.createPopup().showAsDropDown(anchor);
            }
        });
    }

    private void createPop() {
        // Width is 200 and height wraps its content. The data is an empty array and the click
        // listener does nothing.
        mPop = new CustomPopupWindow.PopupBuild(this).setWidth(200)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setArrayStyle(1)
                .setData(new String[0])
                .setListener(new IPopupOnItemClickCallback() {
                    @Override
                    public void onClick(int position, String tag) {

                    }
                });
    }

    public void createCustomPop() {
        CustomPopupWindow.getInstance(mContext, new View(this), 200, 200);
    }
}
