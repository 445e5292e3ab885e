/*
 * Looks up the fragment's refresh layout, list and empty-text views in the given root view and
 * stores them in the fragment's fields; unbind later sets those fields back to null and may run
 * only once per binding.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.valdanix.szhlw.resident.R;

/**
 * Written by hand in the form of the generated bindings: assigns the fragment's list views from
 * its inflated layout.
 */
public class RecoveryBillListFragment_ViewBinding implements Unbinder {
  private RecoveryBillListFragment target;

  @UiThread
  public RecoveryBillListFragment_ViewBinding(RecoveryBillListFragment target, View source) {
    this.target = target;

    // Butter Knife's lookup fails when no view with that id is found; the quoted field name only
    // labels that failure.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MaterialRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoveryBillListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvEmpty = null;
  }
}
