/*
 * Attaches a GoodAdapter.ViewHolder's pic, price and des fields to child views of a row, then
 * detaches them. The constructor looks each child up by id and checks its type, and unbind may run
 * only once after that.
 */
package com.valdanix.szhlw.resident.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class GoodAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodAdapter.ViewHolder target;

  @UiThread
  public GoodAdapter$ViewHolder_ViewBinding(GoodAdapter.ViewHolder target, View source) {
    this.target = target;

    // If an id is missing from the row or has the wrong view type, the lookup throws, and the
    // quoted field name appears in that error message.
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so the owner of this binding must not
    // unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.price = null;
    target.des = null;
  }
}
