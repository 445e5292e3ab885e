/*
 * ButterKnife binding that sets QmBeanAdapter.ViewHolder's single qmNum TextView from the row and
 * nulls it again in unbind.
 */
package com.valdanix.szhlw.resident.ui.my.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class QmBeanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QmBeanAdapter.ViewHolder target;

  @UiThread
  public QmBeanAdapter$ViewHolder_ViewBinding(QmBeanAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no qmNum view or that view is not a TextView.
    target.qmNum = Utils.findRequiredViewAsType(source, R.id.qmNum, "field 'qmNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QmBeanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, calling unbind again throws IllegalStateException.
    this.target = null;

    target.qmNum = null;
  }
}
