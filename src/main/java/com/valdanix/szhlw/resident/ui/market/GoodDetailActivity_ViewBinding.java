/*
 * Connects GoodDetailActivity's annotated fields to views looked up by id in a root view, and
 * routes clicks on the buy button to onViewClicked. The one-argument constructor uses the window's
 * decor view as that root. unbind undoes the work: it clears every field, removes the click
 * listener and drops the target, so a second call throws IllegalStateException.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.valdanix.szhlw.resident.R;
import com.youth.banner.Banner;

public class GoodDetailActivity_ViewBinding implements Unbinder {
  private GoodDetailActivity target;

  private View submitBuyView;

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so the layout
    // must contain all of these views.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
    target.mTransPrice = Utils.findRequiredViewAsType(source, R.id.transPrice, "field 'mTransPrice'", TextView.class);
    target.mLeftNum = Utils.findRequiredViewAsType(source, R.id.leftNum, "field 'mLeftNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitBuy, "field 'submitBuy' and method 'onViewClicked'");
    target.submitBuy = Utils.castView(view, R.id.submitBuy, "field 'submitBuy'", TextView.class);
    // The button view is kept so that unbind can detach its listener.
    submitBuyView = view;
    // The debouncing listener filters out rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated call fails the check above.
    this.target = null;

    target.mBanner = null;
    target.mPrice = null;
    target.mDes = null;
    target.mTransPrice = null;
    target.mLeftNum = null;
    target.submitBuy = null;
    target.refreshLayout = null;
    target.name = null;

    submitBuyView.setOnClickListener(null);
    submitBuyView = null;
  }
}
