/*
 * Connects ApplySaleActivity's annotated view fields and its submit click to the views of a layout
 * tree, and releases them on unbind. The constructor looks up each id in the source view, checks
 * its type and assigns it straight to the activity's field. unbind may run only once; it clears
 * those fields and removes the click listener.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdanix.common.view.photo.PhotoLayoutView;
import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.view.QuantityView;

public class ApplySaleActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private ApplySaleActivity target;

  /**
   * Kept only so unbind can detach the listener from the submit button.
   */
  private View submitView;

  @UiThread
  public ApplySaleActivity_ViewBinding(ApplySaleActivity target) {
    // This form searches the whole window through its decor view, so the content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplySaleActivity_ViewBinding(final ApplySaleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout without any of these ids fails here rather than
    // later.
    target.mPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPic'", ImageView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
    target.mCondition = Utils.findRequiredViewAsType(source, R.id.condition, "field 'mCondition'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mBuyNumTitle = Utils.findRequiredViewAsType(source, R.id.buyNumTitle, "field 'mBuyNumTitle'", TextView.class);
    target.mBuyNum = Utils.findRequiredViewAsType(source, R.id.buyNum, "field 'mBuyNum'", TextView.class);
    target.mFlbdkTitle = Utils.findRequiredViewAsType(source, R.id.flbdkTitle, "field 'mFlbdkTitle'", TextView.class);
    target.mFlbUnit = Utils.findRequiredViewAsType(source, R.id.flbUnit, "field 'mFlbUnit'", TextView.class);
    target.mFlbValue = Utils.findRequiredViewAsType(source, R.id.flbValue, "field 'mFlbValue'", TextView.class);
    target.mQbTitle = Utils.findRequiredViewAsType(source, R.id.qbTitle, "field 'mQbTitle'", TextView.class);
    target.mQbUnit = Utils.findRequiredViewAsType(source, R.id.qbUnit, "field 'mQbUnit'", TextView.class);
    target.mQbValue = Utils.findRequiredViewAsType(source, R.id.qbValue, "field 'mQbValue'", TextView.class);
    target.mZhifuTitle = Utils.findRequiredViewAsType(source, R.id.zhifuTitle, "field 'mZhifuTitle'", TextView.class);
    target.mZfUnit = Utils.findRequiredViewAsType(source, R.id.zfUnit, "field 'mZfUnit'", TextView.class);
    target.mZhifuPrice = Utils.findRequiredViewAsType(source, R.id.zhifuPrice, "field 'mZhifuPrice'", TextView.class);
    target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.quantityView, "field 'mQuantityView'", QuantityView.class);
    target.mApplyReason = Utils.findRequiredViewAsType(source, R.id.applyReason, "field 'mApplyReason'", EditText.class);
    target.mPhotoLayoutView = Utils.findRequiredViewAsType(source, R.id.photoLayoutView, "field 'mPhotoLayoutView'", PhotoLayoutView.class);
    target.gyfTitle = Utils.findRequiredViewAsType(source, R.id.gyfTitle, "field 'gyfTitle'", TextView.class);
    target.gyfUnit = Utils.findRequiredViewAsType(source, R.id.gyfUnit, "field 'gyfUnit'", TextView.class);
    target.gyfValue = Utils.findRequiredViewAsType(source, R.id.gyfValue, "field 'gyfValue'", TextView.class);
    target.llFlb = Utils.findRequiredViewAsType(source, R.id.ll_flb, "field 'llFlb'", LinearLayout.class);
    target.llGyf = Utils.findRequiredViewAsType(source, R.id.ll_gyf, "field 'llGyf'", LinearLayout.class);
    target.llQb = Utils.findRequiredViewAsType(source, R.id.ll_qb, "field 'llQb'", LinearLayout.class);
    target.zfType = Utils.findRequiredViewAsType(source, R.id.zfType, "field 'zfType'", TextView.class);
    target.llZf = Utils.findRequiredViewAsType(source, R.id.ll_zf, "field 'llZf'", LinearLayout.class);
    // The submit button has no field of its own; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    // The debouncing listener drops a tap that comes too soon after the previous one, so a double
    // tap calls onViewClicked once.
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
    ApplySaleActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mPic = null;
    target.mDes = null;
    target.mCondition = null;
    target.mPrice = null;
    target.mBuyNumTitle = null;
    target.mBuyNum = null;
    target.mFlbdkTitle = null;
    target.mFlbUnit = null;
    target.mFlbValue = null;
    target.mQbTitle = null;
    target.mQbUnit = null;
    target.mQbValue = null;
    target.mZhifuTitle = null;
    target.mZfUnit = null;
    target.mZhifuPrice = null;
    target.mQuantityView = null;
    target.mApplyReason = null;
    target.mPhotoLayoutView = null;
    target.gyfTitle = null;
    target.gyfUnit = null;
    target.gyfValue = null;
    target.llFlb = null;
    target.llGyf = null;
    target.llQb = null;
    target.zfType = null;
    target.llZf = null;

    // Removing the listener cuts the link from the button back to the activity, which the
    // anonymous listener holds.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
