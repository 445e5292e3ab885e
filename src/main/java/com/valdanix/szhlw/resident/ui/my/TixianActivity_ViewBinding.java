/*
 * Binds TixianActivity's submit button and three text views from a root view. Only the button gets
 * a click listener: a DebouncingOnClickListener that calls onSubmitClicked. The button is kept in
 * view2131296340 so unbind can detach that listener. unbind nulls the four fields, may run only
 * once, and throws IllegalStateException on a repeat call.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class TixianActivity_ViewBinding implements Unbinder {
  private TixianActivity target;

  private View view2131296340;

  @UiThread
  public TixianActivity_ViewBinding(TixianActivity target) {
    // Uses the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TixianActivity_ViewBinding(final TixianActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    // These views have no click handler, so they are found and cast in one step and are not kept
    // in a view field.
    target.tvYe = Utils.findRequiredViewAsType(source, R.id.tv_ye, "field 'tvYe'", TextView.class);
    target.tvTx = Utils.findRequiredViewAsType(source, R.id.tv_tx, "field 'tvTx'", TextView.class);
    target.bankAlert = Utils.findRequiredViewAsType(source, R.id.bank_alert, "field 'bankAlert'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TixianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.tvYe = null;
    target.tvTx = null;
    target.bankAlert = null;

    // Detaches the submit listener so the button no longer calls into the released activity.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
