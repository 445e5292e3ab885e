/*
 * Looks up the four TextViews of an address row by id and stores them in the
 * ReceiveAddressAdapter.ViewHolder passed in; unbind nulls those fields again.
 */
package com.valdanix.szhlw.resident.ui.market.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class ReceiveAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReceiveAddressAdapter.ViewHolder target;

  @UiThread
  public ReceiveAddressAdapter$ViewHolder_ViewBinding(ReceiveAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife fails here if the id is absent from the row layout or
    // the view is not a TextView, naming the field in its message.
    target.itemTvName = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'itemTvName'", TextView.class);
    target.itemTvPhone = Utils.findRequiredViewAsType(source, R.id.item_tv_phone, "field 'itemTvPhone'", TextView.class);
    target.itemIsDefault = Utils.findRequiredViewAsType(source, R.id.item_is_default, "field 'itemIsDefault'", TextView.class);
    target.itemTvAddress = Utils.findRequiredViewAsType(source, R.id.item_tv_address, "field 'itemTvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveAddressAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind hits this check and
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvName = null;
    target.itemTvPhone = null;
    target.itemIsDefault = null;
    target.itemTvAddress = null;
  }
}
