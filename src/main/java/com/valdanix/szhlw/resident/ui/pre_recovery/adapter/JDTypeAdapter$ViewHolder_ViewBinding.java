/*
 * Binds the single type label of a JDTypeAdapter row into its ViewHolder and nulls it on unbind.
 * Unbind may run only once, and after that it throws IllegalStateException.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class JDTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JDTypeAdapter.ViewHolder target;

  @UiThread
  public JDTypeAdapter$ViewHolder_ViewBinding(JDTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if item_type is missing from the row or is not a TextView.
    target.itemType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'itemType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JDTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemType = null;
  }
}
