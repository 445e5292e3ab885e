/*
 * Binds the row views of a RecycleryBillAdapter.ViewHolder. The constructor looks up each view by
 * its id in the inflated row and stores it into the holder's fields. unbind() then clears those
 * fields and the held target, so a binding can be cleared only once.
 */
package com.valdanix.szhlw.resident.ui.my.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.view.PredicateLayout;

public class RecycleryBillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecycleryBillAdapter.ViewHolder target;

  /**
   * Each lookup fails with an exception naming the field if the row layout lacks that id or holds
   * a view of another type, so a layout edit that drops one of these ids breaks row creation.
   */
  @UiThread
  public RecycleryBillAdapter$ViewHolder_ViewBinding(RecycleryBillAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemTvTimeTitle = Utils.findRequiredViewAsType(source, R.id.item_tv_time_title, "field 'itemTvTimeTitle'", TextView.class);
    target.itemTvTime = Utils.findRequiredViewAsType(source, R.id.item_tv_time, "field 'itemTvTime'", TextView.class);
    target.itemTvPreTime = Utils.findRequiredViewAsType(source, R.id.item_tv_pre_time, "field 'itemTvPreTime'", TextView.class);
    target.llPre = Utils.findRequiredViewAsType(source, R.id.ll_pre, "field 'llPre'", LinearLayout.class);
    target.itemTvPrice = Utils.findRequiredViewAsType(source, R.id.item_tv_price, "field 'itemTvPrice'", TextView.class);
    target.pl = Utils.findRequiredViewAsType(source, R.id.pl, "field 'pl'", PredicateLayout.class);
    target.itemTvAccount = Utils.findRequiredViewAsType(source, R.id.item_tv_account, "field 'itemTvAccount'", TextView.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.itemTvStatus = Utils.findRequiredViewAsType(source, R.id.item_tv_status, "field 'itemTvStatus'", TextView.class);
    target.itemBtnCancel = Utils.findRequiredViewAsType(source, R.id.item_btn_cancel, "field 'itemBtnCancel'", Button.class);
    target.itemBtnType = Utils.findRequiredViewAsType(source, R.id.item_btn_type, "field 'itemBtnType'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and nulled before the fields are cleared, so a second unbind() call finds
    // null and throws instead of clearing twice.
    RecycleryBillAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views; any code that touches
    // these fields after unbind() gets null.
    target.itemTvTimeTitle = null;
    target.itemTvTime = null;
    target.itemTvPreTime = null;
    target.llPre = null;
    target.itemTvPrice = null;
    target.pl = null;
    target.itemTvAccount = null;
    target.llAccount = null;
    target.itemTvStatus = null;
    target.itemBtnCancel = null;
    target.itemBtnType = null;
  }
}
