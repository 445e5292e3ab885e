/*
 * ButterKnife view binding for the street list's ViewHolder: the constructor looks up the name
 * TextView in the row view and stores it on the holder, and unbind releases it.
 */
package com.valdanix.szhlw.resident.ui.login.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class StreetInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StreetInfoAdapter.ViewHolder target;

  @UiThread
  public StreetInfoAdapter$ViewHolder_ViewBinding(StreetInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout has no R.id.item_name view, so the holder
    // never ends up with a missing label.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreetInfoAdapter.ViewHolder target = this.target;
    // Clearing the target before nulling the field makes a second unbind call fail with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
  }
}
