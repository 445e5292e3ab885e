/*
 * Binds RecoveryBillDetailActivity's ten view fields to views under a source view and clears them
 * again in unbind. No click listeners are attached, so unbind only has to null the fields. Each
 * lookup throws if its id is missing or is not of the declared type, and the error message names
 * the field.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class RecoveryBillDetailActivity_ViewBinding implements Unbinder {
  private RecoveryBillDetailActivity target;

  @UiThread
  public RecoveryBillDetailActivity_ViewBinding(RecoveryBillDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoveryBillDetailActivity_ViewBinding(RecoveryBillDetailActivity target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPreTime = Utils.findRequiredViewAsType(source, R.id.tv_pre_time, "field 'tvPreTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llBill = Utils.findRequiredViewAsType(source, R.id.ll_bill, "field 'llBill'", LinearLayout.class);
    target.titleSr = Utils.findRequiredViewAsType(source, R.id.title_sr, "field 'titleSr'", TextView.class);
    target.tvSr = Utils.findRequiredViewAsType(source, R.id.tv_sr, "field 'tvSr'", TextView.class);
    target.llGet = Utils.findRequiredViewAsType(source, R.id.ll_get, "field 'llGet'", LinearLayout.class);
    target.titleJl = Utils.findRequiredViewAsType(source, R.id.title_jl, "field 'titleJl'", TextView.class);
    target.tvJl = Utils.findRequiredViewAsType(source, R.id.tv_jl, "field 'tvJl'", TextView.class);
    target.llExtra = Utils.findRequiredViewAsType(source, R.id.ll_extra, "field 'llExtra'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoveryBillDetailActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call. After that the
    // activity's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvPreTime = null;
    target.tvTime = null;
    target.llBill = null;
    target.titleSr = null;
    target.tvSr = null;
    target.llGet = null;
    target.titleJl = null;
    target.tvJl = null;
    target.llExtra = null;
  }
}
