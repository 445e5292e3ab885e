/*
 * Binds FenLeiBiActivity's views for Butter Knife. The constructor looks up each required id in
 * the source view, casts it and stores it in the activity's fields. It also wires three clickable
 * views to the activity's click handlers through debouncing listeners. Those three views are kept
 * in this binder's own fields so unbind can later detach their listeners. unbind clears the
 * activity's view fields and the listeners, and may run only once per binder.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.valdanix.szhlw.resident.R;

public class FenLeiBiActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and uses that to reject a second
   * call.
   */
  private FenLeiBiActivity target;

  /**
   * Holds the tv_refreem view so unbind can remove its listener; the next two fields do the same
   * for tv_gongyifen and tv_get.
   */
  private View view7f0c038b;
  private View view7f0c0390;
  private View view7f0c0385;

  @UiThread
  public FenLeiBiActivity_ViewBinding(FenLeiBiActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenLeiBiActivity_ViewBinding(final FenLeiBiActivity target, View source) {
    this.target = target;

    View view;
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    // Found as a plain View first because the same view is both stored in a field and given a
    // click listener. The description string names both in the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_refreem, "field 'tvRefreem' and method 'onTvRefreemClicked'");
    target.tvRefreem = Utils.castView(view, R.id.tv_refreem, "field 'tvRefreem'", TextView.class);
    view7f0c038b = view;
    // The debouncing listener ignores a click that follows another too quickly, and otherwise
    // calls the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRefreemClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gongyifen, "field 'tvGongyifen' and method 'onTvGongyifenClicked'");
    target.tvGongyifen = Utils.castView(view, R.id.tv_gongyifen, "field 'tvGongyifen'", TextView.class);
    view7f0c0390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvGongyifenClicked();
      }
    });
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGet' and method 'onGetViewClicked'");
    target.tvGet = Utils.castView(view, R.id.tv_get, "field 'tvGet'", TextView.class);
    view7f0c0385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetViewClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenLeiBiActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoint = null;
    target.tvRefreem = null;
    target.tvGongyifen = null;
    target.recylerview = null;
    target.tvGet = null;
    target.refreshLayout = null;
    target.tvEmpty = null;
    target.progressBar = null;

    // Removing the listeners drops the anonymous classes that reference the activity.
    view7f0c038b.setOnClickListener(null);
    view7f0c038b = null;
    view7f0c0390.setOnClickListener(null);
    view7f0c0390 = null;
    view7f0c0385.setOnClickListener(null);
    view7f0c0385 = null;
  }
}
