/*
 * Looks up the ten views of an order row (one ImageView and nine TextViews) by id and stores them
 * in the ShopOrderAdapter.ViewHolder passed in. unbind clears the same ten fields and forgets the
 * holder.
 */
package com.valdanix.szhlw.resident.ui.market.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class ShopOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopOrderAdapter.ViewHolder target;

  @UiThread
  public ShopOrderAdapter$ViewHolder_ViewBinding(ShopOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required. A row layout that lacks any of these ids, or holds a view of
    // another type under one, fails here at binding instead of leaving a null field for
    // onBindViewHolder to hit later.
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    target.condition = Utils.findRequiredViewAsType(source, R.id.condition, "field 'condition'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.buyNum = Utils.findRequiredViewAsType(source, R.id.buyNum, "field 'buyNum'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.operate = Utils.findRequiredViewAsType(source, R.id.operate, "field 'operate'", TextView.class);
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    target.payOrder = Utils.findRequiredViewAsType(source, R.id.pay_order, "field 'payOrder'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOrderAdapter.ViewHolder target = this.target;
    // The holder reference is dropped before the fields are cleared, so a second unbind throws
    // IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.des = null;
    target.condition = null;
    target.price = null;
    target.buyNum = null;
    target.orderTime = null;
    target.operate = null;
    target.cancelOrder = null;
    target.payOrder = null;
    target.status = null;
  }
}
