/*
 * ButterKnife view binding for StreetInfoDialog: it finds the required RecyclerView in the
 * dialog's view and assigns it to the dialog, and unbind clears that field again.
 */
package com.valdanix.szhlw.resident.ui.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class StreetInfoDialog_ViewBinding implements Unbinder {
  private StreetInfoDialog target;

  @UiThread
  public StreetInfoDialog_ViewBinding(StreetInfoDialog target, View source) {
    this.target = target;

    // If the layout has no R.id.recylerview view, this call throws, and the dialog never gets a
    // null list view.
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreetInfoDialog target = this.target;
    // Clearing the target first means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerview = null;
  }
}
