/*
 * Binds the five views of a JDCategoryAdapter row into its ViewHolder fields, and clears them
 * again on unbind. The constructor looks up each id inside the row view, and unbind nulls every
 * field once; a second unbind call throws IllegalStateException.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class JDCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JDCategoryAdapter.ViewHolder target;

  @UiThread
  public JDCategoryAdapter$ViewHolder_ViewBinding(JDCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, and it puts the quoted field name into that error message.
    target.itemIv = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'itemIv'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemCategory = Utils.findRequiredViewAsType(source, R.id.item_category, "field 'itemCategory'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.itemCheck = Utils.findRequiredViewAsType(source, R.id.item_check, "field 'itemCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JDCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIv = null;
    target.itemName = null;
    target.itemCategory = null;
    target.itemPrice = null;
    target.itemCheck = null;
  }
}
