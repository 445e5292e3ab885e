/*
 * Binds the name and address text views of a LocationInfoAdapter row into its ViewHolder and
 * clears them on unbind; unbind throws if it has already run.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class LocationInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocationInfoAdapter.ViewHolder target;

  @UiThread
  public LocationInfoAdapter$ViewHolder_ViewBinding(LocationInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the inflated item layout or the view is not a
    // TextView, and the error message names the field.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'itemAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemAddress = null;
  }
}
