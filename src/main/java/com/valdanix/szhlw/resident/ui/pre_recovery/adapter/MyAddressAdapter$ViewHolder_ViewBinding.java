/*
 * Binds the address and house-number text views of a MyAddressAdapter row into its ViewHolder and
 * clears both on unbind; a second unbind throws IllegalStateException instead of clearing again.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class MyAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAddressAdapter.ViewHolder target;

  @UiThread
  public MyAddressAdapter$ViewHolder_ViewBinding(MyAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if item_address or item_hourseNum is missing from the inflated layout or is not a
    // TextView; the message names the field.
    target.itemAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'itemAddress'", TextView.class);
    target.itemHourseNum = Utils.findRequiredViewAsType(source, R.id.item_hourseNum, "field 'itemHourseNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAddress = null;
    target.itemHourseNum = null;
  }
}
