/*
 * Fills PreRecoveryActivity's annotated view fields by looking up ids in the activity's window, or
 * in a given root view. It routes clicks on the create button and on the rule text to
 * onCreateClicked and onViewClicked. Each lookup throws, naming the field or method, if the view
 * is missing or has the wrong type. unbind undoes all of this exactly once and throws if it is
 * called again.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class PreRecoveryActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated call is detected.
   */
  private PreRecoveryActivity target;

  /**
   * The create button, kept so unbind can remove its click listener.
   */
  private View view2131296333;

  /**
   * The rule text, kept for the same reason.
   */
  private View view2131296974;

  @UiThread
  public PreRecoveryActivity_ViewBinding(PreRecoveryActivity target) {
    // Looks up views under the decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreRecoveryActivity_ViewBinding(final PreRecoveryActivity target, View source) {
    this.target = target;

    View view;
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvPreTime = Utils.findRequiredViewAsType(source, R.id.tv_pre_time, "field 'tvPreTime'", TextView.class);
    target.llRecovery = Utils.findRequiredViewAsType(source, R.id.ll_recovery, "field 'llRecovery'", LinearLayout.class);
    target.llPaytype = Utils.findRequiredViewAsType(source, R.id.ll_paytype, "field 'llPaytype'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.cbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'cbRule'", CheckBox.class);
    // One lookup serves both the field and the click method, which is why the error description
    // names both.
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onCreateClicked'");
    target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", Button.class);
    view2131296333 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onCreateClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateClicked();
      }
    });
    target.llPreTime = Utils.findRequiredViewAsType(source, R.id.ll_pre_time, "field 'llPreTime'", LinearLayout.class);
    // The rule text has no field. Only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreRecoveryActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.llAddress = null;
    target.tvPreTime = null;
    target.llRecovery = null;
    target.llPaytype = null;
    target.etRemark = null;
    target.cbRule = null;
    target.btnCreate = null;
    target.llPreTime = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
  }
}
