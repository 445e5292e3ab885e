/*
 * Butter Knife binding for MyAddressActivity. The constructor finds each annotated view by id
 * under the activity's decor view or a given root, assigns it to the matching field, and wires the
 * ll_locate row's click to onViewClicked through a debouncing listener. unbind clears those fields
 * and that listener and may run only once; a second call throws IllegalStateException.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  /**
   * Keeps the clicked view so unbind can still remove its listener after target.llLocate is
   * nulled.
   */
  private View llLocateView;

  @UiThread
  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field and method if the layout lacks
    // the id.
    view = Utils.findRequiredView(source, R.id.ll_locate, "field 'llLocate' and method 'onViewClicked'");
    target.llLocate = Utils.castView(view, R.id.ll_locate, "field 'llLocate'", LinearLayout.class);
    llLocateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLocate = null;
    target.recylerview = null;
    target.refreshLayout = null;
    target.iv = null;
    target.tv = null;

    llLocateView.setOnClickListener(null);
    llLocateView = null;
  }
}
