/*
 * Fills XzqhDialog.recylerview from the R.id.recylerview view under the given root and requires it
 * to be a RecyclerView. On unbind it nulls that field and forgets the dialog, so a second unbind
 * throws IllegalStateException.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class XzqhDialog_ViewBinding implements Unbinder {
  private XzqhDialog target;

  @UiThread
  public XzqhDialog_ViewBinding(XzqhDialog target, View source) {
    this.target = target;

    target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XzqhDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerview = null;
  }
}
