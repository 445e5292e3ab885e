/*
 * Looks up the seven views of LingQianBaoActivity in the source view and stores them in the
 * activity's fields. It also hooks tv_refreem and tv_get to onTvRefreemClicked and
 * onGetViewClicked through DebouncingOnClickListener. Any id missing from the layout, or a view of
 * the wrong type, makes the constructor throw. unbind nulls every field and then removes both
 * click listeners.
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

public class LingQianBaoActivity_ViewBinding implements Unbinder {
  private LingQianBaoActivity target;

  /**
   * The two clickable views are held here only so that unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View tvRefreemView;
  private View tvGetView;

  @UiThread
  public LingQianBaoActivity_ViewBinding(LingQianBaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LingQianBaoActivity_ViewBinding(final LingQianBaoActivity target, View source) {
    this.target = target;

    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    View view;
    // One lookup serves both the field and the listener. The description string names both so that
    // a failure message points at the right member.
    view = Utils.findRequiredView(source, R.id.tv_refreem, "field 'tvRefreem' and method 'onTvRefreemClicked'");
    target.tvRefreem = Utils.castView(view, R.id.tv_refreem, "field 'tvRefreem'", TextView.class);
    tvRefreemView = view;
    // DebouncingOnClickListener ignores a click that follows too soon after an accepted one, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target captured by the listener is the constructor's final parameter, not the field,
        // so it stays valid after unbind nulls the field.
        target.onTvRefreemClicked();
      }
    });
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGet' and method 'onGetViewClicked'");
    target.tvGet = Utils.castView(view, R.id.tv_get, "field 'tvGet'", TextView.class);
    tvGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetViewClicked();
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LingQianBaoActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoint = null;
    target.tvRefreem = null;
    target.recylerview = null;
    target.tvGet = null;
    target.tvEmpty = null;
    target.progressBar = null;
    target.refreshLayout = null;

    // Removing the listeners drops their references to the activity held by these views.
    tvRefreemView.setOnClickListener(null);
    tvRefreemView = null;
    tvGetView.setOnClickListener(null);
    tvGetView = null;
  }
}
