/*
 * Connects PreBuyDialogFragment's annotated fields to views in the inflated layout and sends
 * submitBuy clicks to onViewClicked through a debouncing listener. The constructor looks each view
 * up by id and fails if one is missing or has the wrong type. It keeps submitBuy's view so that
 * unbind can remove the click listener. unbind clears all seven fields and the listener and may
 * run only once, since the target is nulled first and a second call throws.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hhl.library.FlowTagLayout;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.view.QuantityView;

public class PreBuyDialogFragment_ViewBinding implements Unbinder {
  private PreBuyDialogFragment target;

  private View submitBuyView;

  @UiThread
  public PreBuyDialogFragment_ViewBinding(final PreBuyDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPic'", ImageView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
    target.mFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.flowTagLayout, "field 'mFlowTagLayout'", FlowTagLayout.class);
    target.mLeftNum = Utils.findRequiredViewAsType(source, R.id.leftNum, "field 'mLeftNum'", TextView.class);
    target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.quantityView, "field 'mQuantityView'", QuantityView.class);
    view = Utils.findRequiredView(source, R.id.submitBuy, "field 'submitBuy' and method 'onViewClicked'");
    target.submitBuy = Utils.castView(view, R.id.submitBuy, "field 'submitBuy'", TextView.class);
    submitBuyView = view;
    // The debouncing listener keeps a quick double tap from calling onViewClicked, and so starting
    // BuyActivity, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreBuyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPic = null;
    target.mPrice = null;
    target.mDes = null;
    target.mFlowTagLayout = null;
    target.mLeftNum = null;
    target.mQuantityView = null;
    target.submitBuy = null;

    submitBuyView.setOnClickListener(null);
    submitBuyView = null;
  }
}
