/*
 * Fills XzqhAdapter.ViewHolder.itemName from the R.id.item_name TextView under the row root and
 * nulls it on unbind. The holder reference is cleared first, so unbinding twice throws
 * IllegalStateException.
 */
package com.valdanix.szhlw.resident.ui.market.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class XzqhAdapter$ViewHolder_ViewBinding implements Unbinder {
  private XzqhAdapter.ViewHolder target;

  @UiThread
  public XzqhAdapter$ViewHolder_ViewBinding(XzqhAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup fails at bind time if the row layout lacks item_name or that view is not a
    // TextView.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XzqhAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
  }
}
