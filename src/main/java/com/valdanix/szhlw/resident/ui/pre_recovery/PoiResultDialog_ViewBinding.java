/*
 * Binds the dialog's RecyclerView field to its view by id and clears the field again on unbind. A
 * second unbind throws because target is already null.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class PoiResultDialog_ViewBinding implements Unbinder {
  private PoiResultDialog target;

  @UiThread
  public PoiResultDialog_ViewBinding(PoiResultDialog target, View source) {
    this.target = target;

    // Fails at once if the view is missing or is not a RecyclerView.
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiResultDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerview = null;
  }
}
