/*
 * Base for dialog fragments that inflate a subclass layout, bind its views with ButterKnife and
 * size the window when the dialog starts. onCreate picks the style, onCreateView inflates and
 * binds, onActivityCreated calls initData, onStart sizes the window, and onDestroyView releases
 * the bindings. Subclasses supply the layout and initData, and may override the hooks for full
 * screen, cancelability, keyboard style and width fraction.
 */
package com.valdanix.szhlw.resident.ui.basedialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.utils.KeyboardUtils;

/**
 * Title: BaseDialogFragment<br/>
 * Description: 弹窗统一基类<br/>
 * 
 */

public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder mUnbinder;
    /**
     * Screen metrics of the host activity, refilled in each onStart, so subclasses should read it
     * only after the dialog has started.
     */
    protected DisplayMetrics dm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is chosen once at creation: CommonEditDialog when showSoft returns true,
        // otherwise CommonDialog; 0 is DialogFragment's normal style.
        setStyle(0, showSoft() ? R.style.CommonEditDialog : R.style.CommonDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getContentLayout();
        // A subclass that returns 0 fails here at view creation rather than inflating nothing.
        if (layoutId == 0) {
            throw new IllegalArgumentException("需要设置布局");
        }

        View view = inflater.inflate(layoutId, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }


    @Override
    public void onStart() {
        super.onStart();
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen takes precedence over a width fraction; with neither, the window keeps the
        // size from its layout. Example: a fraction of 0.8 on a screen 1080 pixels wide gives
        // p.width 864.
        if (enableFullScreen()) {
            getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        } else if (getWidthFloat() != 0) {
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = (int) (dm.widthPixels * getWidthFloat());
            dialogWindow.setAttributes(p);
        }

        // This only turns cancelability off; returning true leaves whatever was set before.
        if (!enableCancelable()) {
            setCancelable(false);
        }
    }

    @Override
    public void dismiss() {
        View view = getDialog().getCurrentFocus();
        // EditText is a TextView, so this closes the keyboard of a focused input before the dialog
        // goes away.
        if (view instanceof TextView) {
            KeyboardUtils.hideKeyboard(view);
        }
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    protected boolean enableFullScreen() {
        return false;
    }

    protected boolean enableCancelable() {
        return true;
    }

    /**
     * 展示软键盘
     */
    protected boolean showSoft() {
        return false;
    }

    /**
     * @return 返回设置的弹窗宽度百分比，写此方法则按此设置，否则按照xml里的默认大小
     */
    protected float getWidthFloat() {
        return 0;
    }

    protected abstract void initData();

    protected abstract int getContentLayout();

}
