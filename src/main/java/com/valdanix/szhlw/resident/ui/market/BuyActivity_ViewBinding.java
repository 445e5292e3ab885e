/*
 * Connects BuyActivity's annotated fields and three click handlers to the views of a layout tree,
 * and releases them on unbind. The address area and the address button both call onViewClicked
 * with the tapped view, so that one method receives which of the two was tapped. The purchase
 * button calls onSubmitBuyClicked with no argument. Views that are both fields and click targets
 * are also kept here, so unbind can detach their listeners.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.valdanix.szhlw.resident.R;

public class BuyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already released.
   */
  private BuyActivity target;

  /**
   * clAddressView, submitBuyView and btnAddressView are held only so unbind can remove their click
   * listeners.
   */
  private View clAddressView;

  private View submitBuyView;

  private View btnAddressView;

  @UiThread
  public BuyActivity_ViewBinding(BuyActivity target) {
    // Searches the whole window through its decor view, so the content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyActivity_ViewBinding(final BuyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has a different type.
    target.mReceiveValue = Utils.findRequiredViewAsType(source, R.id.receiveValue, "field 'mReceiveValue'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPic'", ImageView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
    target.mCondition = Utils.findRequiredViewAsType(source, R.id.condition, "field 'mCondition'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mBuyNum = Utils.findRequiredViewAsType(source, R.id.buyNum, "field 'mBuyNum'", TextView.class);
    target.mPeisongPrice = Utils.findRequiredViewAsType(source, R.id.peisongPrice, "field 'mPeisongPrice'", TextView.class);
    target.mHejiPriceUnit = Utils.findRequiredViewAsType(source, R.id.hejiPriceUnit, "field 'mHejiPriceUnit'", TextView.class);
    target.mHejiPrice = Utils.findRequiredViewAsType(source, R.id.hejiPrice, "field 'mHejiPrice'", TextView.class);
    target.mFlbLeft = Utils.findRequiredViewAsType(source, R.id.flbLeft, "field 'mFlbLeft'", TextView.class);
    target.mFlbDes = Utils.findRequiredViewAsType(source, R.id.flbDes, "field 'mFlbDes'", TextView.class);
    target.mLiuyan = Utils.findRequiredViewAsType(source, R.id.liuyan, "field 'mLiuyan'", EditText.class);
    target.mZfb = Utils.findRequiredViewAsType(source, R.id.zfb, "field 'mZfb'", RadioButton.class);
    target.mWx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'mWx'", RadioButton.class);
    target.mNeedPrice = Utils.findRequiredViewAsType(source, R.id.needPrice, "field 'mNeedPrice'", TextView.class);
    target.lqbLeft = Utils.findRequiredViewAsType(source, R.id.lqbLeft, "field 'lqbLeft'", TextView.class);
    target.lqbDes = Utils.findRequiredViewAsType(source, R.id.lqbDes, "field 'lqbDes'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    // The description names both the field and the method, so a missing view reports both in its
    // error.
    view = Utils.findRequiredView(source, R.id.cl_address, "field 'clAddress' and method 'onViewClicked'");
    // castView checks that the found view is a ConstraintLayout before assigning it, and throws
    // otherwise.
    target.clAddress = Utils.castView(view, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
    clAddressView = view;
    // Passes the tapped view through, so the shared onViewClicked can tell the address area from
    // the address button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MaterialRefreshLayout.class);
    // The purchase button is both a field and a click target, with its own handler that takes no
    // view.
    view = Utils.findRequiredView(source, R.id.submitBuy, "field 'submitBuy' and method 'onSubmitBuyClicked'");
    target.submitBuy = Utils.castView(view, R.id.submitBuy, "field 'submitBuy'", TextView.class);
    submitBuyView = view;
    // Debouncing drops a quick second tap, so one press does not call onSubmitBuyClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitBuyClicked();
      }
    });
    target.llFlb = Utils.findRequiredViewAsType(source, R.id.ll_flb, "field 'llFlb'", LinearLayout.class);
    target.llQb = Utils.findRequiredViewAsType(source, R.id.ll_qb, "field 'llQb'", LinearLayout.class);
    target.gyfLeft = Utils.findRequiredViewAsType(source, R.id.gyfLeft, "field 'gyfLeft'", TextView.class);
    target.gyfDes = Utils.findRequiredViewAsType(source, R.id.gyfDes, "field 'gyfDes'", TextView.class);
    target.llGyf = Utils.findRequiredViewAsType(source, R.id.ll_gyf, "field 'llGyf'", LinearLayout.class);
    // The address button shares onViewClicked with the address area.
    view = Utils.findRequiredView(source, R.id.btn_address, "field 'btnAddress' and method 'onViewClicked'");
    target.btnAddress = Utils.castView(view, R.id.btn_address, "field 'btnAddress'", Button.class);
    btnAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.mReceiveValue = null;
    target.mAddress = null;
    target.mPic = null;
    target.mDes = null;
    target.mCondition = null;
    target.mPrice = null;
    target.mBuyNum = null;
    target.mPeisongPrice = null;
    target.mHejiPriceUnit = null;
    target.mHejiPrice = null;
    target.mFlbLeft = null;
    target.mFlbDes = null;
    target.mLiuyan = null;
    target.mZfb = null;
    target.mWx = null;
    target.mNeedPrice = null;
    target.lqbLeft = null;
    target.lqbDes = null;
    target.llPay = null;
    target.clAddress = null;
    target.refreshLayout = null;
    target.submitBuy = null;
    target.llFlb = null;
    target.llQb = null;
    target.gyfLeft = null;
    target.gyfDes = null;
    target.llGyf = null;
    target.btnAddress = null;

    // Detaching each listener cuts the link from the clicked views back to the activity.
    clAddressView.setOnClickListener(null);
    clAddressView = null;
    submitBuyView.setOnClickListener(null);
    submitBuyView = null;
    btnAddressView.setOnClickListener(null);
    btnAddressView = null;
  }
}
