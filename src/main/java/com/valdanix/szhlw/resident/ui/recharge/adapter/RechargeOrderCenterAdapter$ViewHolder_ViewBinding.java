/*
 * Connects each widget field of the order-list row holder to its view in the row's view tree, and
 * later releases them. The constructor fills all ten fields by id. unbind clears them again and
 * can succeed only once per binding, because the stored holder also marks whether the bindings are
 * still live.
 */
package com.valdanix.szhlw.resident.ui.recharge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class RechargeOrderCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and uses that as its
   * already-cleared check.
   */
  private RechargeOrderCenterAdapter.ViewHolder target;

  @UiThread
  public RechargeOrderCenterAdapter$ViewHolder_ViewBinding(RechargeOrderCenterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds a view by id under source and casts it to the given class. The quoted text
    // names the field in the error ButterKnife raises when the view is missing or has another
    // type, so a layout without one of these ids fails here instead of leaving a null field.
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", ImageView.class);
    target.tv_recharge_des = Utils.findRequiredViewAsType(source, R.id.tv_recharge_des, "field 'tv_recharge_des'", TextView.class);
    target.condition = Utils.findRequiredViewAsType(source, R.id.condition, "field 'condition'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_count = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tv_goods_count'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_operate_detail = Utils.findRequiredViewAsType(source, R.id.tv_operate_detail, "field 'tv_operate_detail'", TextView.class);
    target.tv_operate_cancel = Utils.findRequiredViewAsType(source, R.id.tv_operate_cancel, "field 'tv_operate_cancel'", TextView.class);
    target.tv_operate_pay = Utils.findRequiredViewAsType(source, R.id.tv_operate_pay, "field 'tv_operate_pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeOrderCenterAdapter.ViewHolder target = this.target;
    // A second call fails here because the first call already nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the holder object is still
    // reachable.
    target.tv_order_status = null;
    target.iv_goods_img = null;
    target.tv_recharge_des = null;
    target.condition = null;
    target.tv_goods_price = null;
    target.tv_goods_count = null;
    target.tv_order_time = null;
    target.tv_operate_detail = null;
    target.tv_operate_cancel = null;
    target.tv_operate_pay = null;
  }
}
