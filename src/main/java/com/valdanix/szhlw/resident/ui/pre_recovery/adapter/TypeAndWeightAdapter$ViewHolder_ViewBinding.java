/*
 * Connects the six view fields of TypeAndWeightAdapter.ViewHolder to children of an inflated item
 * view, and later clears them. The constructor finds each id under source and casts it to the
 * declared type, and it fails if that view is missing. unbind nulls both the fields and the stored
 * target, so it can run only once per binding.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class TypeAndWeightAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TypeAndWeightAdapter.ViewHolder target;

  @UiThread
  public TypeAndWeightAdapter$ViewHolder_ViewBinding(TypeAndWeightAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemLlType = Utils.findRequiredViewAsType(source, R.id.item_ll_type, "field 'itemLlType'", LinearLayout.class);
    target.itemRgWeight = Utils.findRequiredViewAsType(source, R.id.item_rg_weight, "field 'itemRgWeight'", LinearLayout.class);
    target.itemTvDes = Utils.findRequiredViewAsType(source, R.id.item_tv_des, "field 'itemTvDes'", TextView.class);
    target.itemCb = Utils.findRequiredViewAsType(source, R.id.item_cb, "field 'itemCb'", TextView.class);
    target.itemCv = Utils.findRequiredViewAsType(source, R.id.item_cv, "field 'itemCv'", CardView.class);
    target.itemRlTitle = Utils.findRequiredViewAsType(source, R.id.item_rl_title, "field 'itemRlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeAndWeightAdapter.ViewHolder target = this.target;
    // A second unbind finds target already nulled by the first call and throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLlType = null;
    target.itemRgWeight = null;
    target.itemTvDes = null;
    target.itemCb = null;
    target.itemCv = null;
    target.itemRlTitle = null;
  }
}
