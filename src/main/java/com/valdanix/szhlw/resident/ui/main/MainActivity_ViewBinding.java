/*
 * ButterKnife view binding for MainActivity. The constructor finds the top view, the custom action
 * bar, the left layout and the message icon, assigns them to the activity, and wires clicks on the
 * last two to onViewClicked and onMsgClicked. unbind nulls those fields and removes both click
 * listeners.
 */
package com.valdanix.szhlw.resident.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The clickable view is kept here so unbind can detach its listener after the activity's own
   * fields are cleared.
   */
  private View view2131296613;

  private View view2131296594;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source view given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mTopView = Utils.findRequiredView(source, R.id.topView, "field 'mTopView'");
    target.mCustomActionBar = Utils.findRequiredViewAsType(source, R.id.customAction, "field 'mCustomActionBar'", ViewGroup.class);
    // Each view is first found as a plain View and then cast. If an id is missing or the cast
    // fails, ButterKnife throws with the description text naming the field and method.
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'layoutLeft' and method 'onViewClicked'");
    target.layoutLeft = Utils.castView(view, R.id.layout_left, "field 'layoutLeft'", LinearLayout.class);
    view2131296613 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the next frame is
    // posted, so quick double taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onMsgClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    view2131296594 = view;
    // The same debounced wiring sends message icon clicks to onMsgClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMsgClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared before the fields are nulled, so a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mCustomActionBar = null;
    target.layoutLeft = null;
    target.ivMsg = null;

    // The listeners are removed from the stored views, so those views no longer hold the anonymous
    // listeners that reference the activity.
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
  }
}
