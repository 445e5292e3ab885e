/*
 * Connects HowToGetFenLeiBiActivity's tvDes field to the TextView with id tv_des and clears it
 * again on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType throws if the id is absent or the view is not a TextView.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class HowToGetFenLeiBiActivity_ViewBinding implements Unbinder {
  private HowToGetFenLeiBiActivity target;

  @UiThread
  public HowToGetFenLeiBiActivity_ViewBinding(HowToGetFenLeiBiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HowToGetFenLeiBiActivity_ViewBinding(HowToGetFenLeiBiActivity target, View source) {
    this.target = target;

    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HowToGetFenLeiBiActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
  }
}
