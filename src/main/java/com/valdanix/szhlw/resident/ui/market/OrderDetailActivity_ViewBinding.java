/*
 * Connects OrderDetailActivity's annotated fields to the views of its layout, wires the pay and
 * after-sale clicks, and undoes both in unbind. The one-argument constructor uses the activity
 * window's decor view as the search root and delegates to the two-argument one. That constructor
 * finds each id under the root, checks its type and stores it in the matching activity field.
 * unbind clears the target, sets every bound field to null and detaches the two click listeners; a
 * second call throws.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.valdanix.szhlw.resident.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a repeated call.
   */
  private OrderDetailActivity target;

  /**
   * Kept separately because the activity's field is cleared in unbind before the listener has to
   * be detached.
   */
  private View applySaleView;

  /**
   * Held for the same reason as applySaleView, so the pay listener can be removed after target.pay
   * is set to null.
   */
  private View payView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the expected
    // class, naming the field in the message.
    target.mReceiveValue = Utils.findRequiredViewAsType(source, R.id.receiveValue, "field 'mReceiveValue'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mShAddressGroup = Utils.findRequiredViewAsType(source, R.id.shAddressGroup, "field 'mShAddressGroup'", ConstraintLayout.class);
    target.mQmRv = Utils.findRequiredViewAsType(source, R.id.qmRv, "field 'mQmRv'", RecyclerView.class);
    target.mPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPic'", ImageView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
    target.mCondition = Utils.findRequiredViewAsType(source, R.id.condition, "field 'mCondition'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mBuyNum = Utils.findRequiredViewAsType(source, R.id.buyNum, "field 'mBuyNum'", TextView.class);
    target.mPeisongTitle = Utils.findRequiredViewAsType(source, R.id.peisongTitle, "field 'mPeisongTitle'", TextView.class);
    target.mPeisongPriceUnit = Utils.findRequiredViewAsType(source, R.id.peisongPriceUnit, "field 'mPeisongPriceUnit'", TextView.class);
    target.mPeisongPrice = Utils.findRequiredViewAsType(source, R.id.peisongPrice, "field 'mPeisongPrice'", TextView.class);
    target.mLiuyanTitle = Utils.findRequiredViewAsType(source, R.id.liuyanTitle, "field 'mLiuyanTitle'", TextView.class);
    target.mLiuyan = Utils.findRequiredViewAsType(source, R.id.liuyan, "field 'mLiuyan'", TextView.class);
    target.mFlbTitle = Utils.findRequiredViewAsType(source, R.id.flbTitle, "field 'mFlbTitle'", TextView.class);
    target.mFlbDes = Utils.findRequiredViewAsType(source, R.id.flbDes, "field 'mFlbDes'", TextView.class);
    target.mLqbTitle = Utils.findRequiredViewAsType(source, R.id.lqbTitle, "field 'mLqbTitle'", TextView.class);
    target.mLqbLeft = Utils.findRequiredViewAsType(source, R.id.lqbLeft, "field 'mLqbLeft'", TextView.class);
    target.mLqbDes = Utils.findRequiredViewAsType(source, R.id.lqbDes, "field 'mLqbDes'", TextView.class);
    target.mGyjfTitle = Utils.findRequiredViewAsType(source, R.id.gyjfTitle, "field 'mGyjfTitle'", TextView.class);
    target.mGyjfValue = Utils.findRequiredViewAsType(source, R.id.gyjfValue, "field 'mGyjfValue'", TextView.class);
    target.mZhifuTitle = Utils.findRequiredViewAsType(source, R.id.zhifuTitle, "field 'mZhifuTitle'", TextView.class);
    target.mZhifuPrice = Utils.findRequiredViewAsType(source, R.id.zhifuPrice, "field 'mZhifuPrice'", TextView.class);
    target.mPayTitle = Utils.findRequiredViewAsType(source, R.id.payTitle, "field 'mPayTitle'", TextView.class);
    target.mPayWay = Utils.findRequiredViewAsType(source, R.id.payWay, "field 'mPayWay'", TextView.class);
    target.mPayTimeTitle = Utils.findRequiredViewAsType(source, R.id.payTimeTitle, "field 'mPayTimeTitle'", TextView.class);
    target.mPayTime = Utils.findRequiredViewAsType(source, R.id.payTime, "field 'mPayTime'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.llFlb = Utils.findRequiredViewAsType(source, R.id.ll_flb, "field 'llFlb'", LinearLayout.class);
    target.llQb = Utils.findRequiredViewAsType(source, R.id.ll_qb, "field 'llQb'", LinearLayout.class);
    target.llGyf = Utils.findRequiredViewAsType(source, R.id.ll_gyf, "field 'llGyf'", LinearLayout.class);
    target.llZf = Utils.findRequiredViewAsType(source, R.id.ll_zf, "field 'llZf'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
    // Found as a plain View first because the same view needs both a typed field and a click
    // listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.applySale, "field 'applySale' and method 'onViewClicked'");
    target.applySale = Utils.castView(view, R.id.applySale, "field 'applySale'", TextView.class);
    applySaleView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Wired like applySale; a tap calls onPayClicked, which opens the payment confirmation dialog.
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onPayClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayClicked();
      }
    });
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise null out an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReceiveValue = null;
    target.mAddress = null;
    target.mShAddressGroup = null;
    target.mQmRv = null;
    target.mPic = null;
    target.mDes = null;
    target.mCondition = null;
    target.mPrice = null;
    target.mBuyNum = null;
    target.mPeisongTitle = null;
    target.mPeisongPriceUnit = null;
    target.mPeisongPrice = null;
    target.mLiuyanTitle = null;
    target.mLiuyan = null;
    target.mFlbTitle = null;
    target.mFlbDes = null;
    target.mLqbTitle = null;
    target.mLqbLeft = null;
    target.mLqbDes = null;
    target.mGyjfTitle = null;
    target.mGyjfValue = null;
    target.mZhifuTitle = null;
    target.mZhifuPrice = null;
    target.mPayTitle = null;
    target.mPayWay = null;
    target.mPayTimeTitle = null;
    target.mPayTime = null;
    target.refreshLayout = null;
    target.llFlb = null;
    target.llQb = null;
    target.llGyf = null;
    target.llZf = null;
    target.llRemark = null;
    target.llPayType = null;
    target.applySale = null;
    target.pay = null;
    target.status = null;

    // The listeners are removed through the saved views because the activity fields pointing to
    // them were already set to null above.
    applySaleView.setOnClickListener(null);
    applySaleView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
