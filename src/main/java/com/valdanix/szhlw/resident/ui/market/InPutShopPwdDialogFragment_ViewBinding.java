/*
 * Connects InPutShopPwdDialogFragment's annotated fields to views looked up by id in the
 * fragment's view. It also routes the two button clicks to onTvCancelClicked and onTvOkClicked.
 * Every lookup is required, so the constructor fails if the layout lacks any id or holds a view of
 * another type under it. unbind nulls every field, detaches both click listeners and clears the
 * target, and a second unbind throws IllegalStateException.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class InPutShopPwdDialogFragment_ViewBinding implements Unbinder {
  private InPutShopPwdDialogFragment target;

  /**
   * Both button views are kept so that unbind can remove their listeners.
   */
  private View tvCancelView;

  private View tvOkView;

  @UiThread
  public InPutShopPwdDialogFragment_ViewBinding(final InPutShopPwdDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvFlb = Utils.findRequiredViewAsType(source, R.id.tv_flb, "field 'tvFlb'", TextView.class);
    target.tvQb = Utils.findRequiredViewAsType(source, R.id.tv_qb, "field 'tvQb'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onTvCancelClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listeners filter out rapid repeated taps before calling the fragment's
    // handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onTvOkClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // The OK handler reads the password field, so this listener must be removed in unbind, before
    // the field is gone.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvOkClicked();
      }
    });
    target.llFlb = Utils.findRequiredViewAsType(source, R.id.ll_flb, "field 'llFlb'", LinearLayout.class);
    target.llQb = Utils.findRequiredViewAsType(source, R.id.ll_qb, "field 'llQb'", LinearLayout.class);
    target.tvGyf = Utils.findRequiredViewAsType(source, R.id.tv_gyf, "field 'tvGyf'", TextView.class);
    target.llGyf = Utils.findRequiredViewAsType(source, R.id.ll_gyf, "field 'llGyf'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InPutShopPwdDialogFragment target = this.target;
    // target is cleared first, so a repeated unbind fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFlb = null;
    target.tvQb = null;
    target.etPwd = null;
    target.tvCancel = null;
    target.tvOk = null;
    target.llFlb = null;
    target.llQb = null;
    target.tvGyf = null;
    target.llGyf = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
