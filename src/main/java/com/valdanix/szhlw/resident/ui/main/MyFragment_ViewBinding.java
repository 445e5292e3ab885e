/*
 * Connects MyFragment to its layout. Each annotated field is looked up in the source view by id
 * and cast to its declared type, and seven views get click listeners that forward to the
 * fragment's handler methods. The fragment and those seven views are kept so that unbind can null
 * every field and remove the listeners. unbind can succeed only once; a second call throws
 * IllegalStateException.
 */
package com.valdanix.szhlw.resident.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private MyFragment target;

  /**
   * Views that carry listeners, kept only so unbind can detach them. ll_bill1 to ll_bill3 have no
   * fragment field, so these are the only references to them.
   */
  private View viewTvStatus;
  private View viewLlQb;
  private View viewLlFlb;
  private View viewLlGyb;
  private View viewLlBill1;
  private View viewLlBill2;
  private View viewLlBill3;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method that needs the view, for the error raised
    // when the id is missing or the view has a different type.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_status is both a field and a click target, so it is looked up once, cast to the field
    // type, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onStatusClicked'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    viewTvStatus = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
    // forwards to the fragment handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusClicked();
      }
    });
    target.tv_bill1_tag = Utils.findRequiredViewAsType(source, R.id.tv_bill1_tag, "field 'tv_bill1_tag'", TextView.class);
    target.tv_bill2_tag = Utils.findRequiredViewAsType(source, R.id.tv_bill2_tag, "field 'tv_bill2_tag'", TextView.class);
    target.recycle_menu = Utils.findRequiredViewAsType(source, R.id.recycle_menu, "field 'recycle_menu'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MaterialRefreshLayout.class);
    target.tvQb = Utils.findRequiredViewAsType(source, R.id.tv_qb, "field 'tvQb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_qb, "field 'llQb' and method 'onLlQbClicked'");
    target.llQb = Utils.castView(view, R.id.ll_qb, "field 'llQb'", LinearLayout.class);
    viewLlQb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlQbClicked();
      }
    });
    target.tvFlb = Utils.findRequiredViewAsType(source, R.id.tv_flb, "field 'tvFlb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_flb, "field 'llFlb' and method 'onLlFlbClicked'");
    target.llFlb = Utils.castView(view, R.id.ll_flb, "field 'llFlb'", LinearLayout.class);
    viewLlFlb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlFlbClicked();
      }
    });
    target.tvGyf = Utils.findRequiredViewAsType(source, R.id.tv_gyf, "field 'tvGyf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gyb, "field 'llGyb' and method 'onLlGybClicked'");
    target.llGyb = Utils.castView(view, R.id.ll_gyb, "field 'llGyb'", LinearLayout.class);
    viewLlGyb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlGybClicked();
      }
    });
    // The three bill rows are bound only for their click handlers, each of which reaches
    // gotoBillActivity with its own type.
    view = Utils.findRequiredView(source, R.id.ll_bill1, "method 'onLlBill1Clicked'");
    viewLlBill1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlBill1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill2, "method 'onLlBill2Clicked'");
    viewLlBill2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlBill2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill3, "method 'onLlBill3Clicked'");
    viewLlBill3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlBill3Clicked();
      }
    });
  }

  /**
   * Reverses the constructor. It nulls every fragment field so that later callbacks see null
   * views, then removes each listener so the views no longer hold the listeners that capture the
   * fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tv_bill1_tag = null;
    target.tv_bill2_tag = null;
    target.recycle_menu = null;
    target.swipeRefreshLayout = null;
    target.tvQb = null;
    target.llQb = null;
    target.tvFlb = null;
    target.llFlb = null;
    target.tvGyf = null;
    target.llGyb = null;

    viewTvStatus.setOnClickListener(null);
    viewTvStatus = null;
    viewLlQb.setOnClickListener(null);
    viewLlQb = null;
    viewLlFlb.setOnClickListener(null);
    viewLlFlb = null;
    viewLlGyb.setOnClickListener(null);
    viewLlGyb = null;
    viewLlBill1.setOnClickListener(null);
    viewLlBill1 = null;
    viewLlBill2.setOnClickListener(null);
    viewLlBill2 = null;
    viewLlBill3.setOnClickListener(null);
    viewLlBill3 = null;
  }
}
