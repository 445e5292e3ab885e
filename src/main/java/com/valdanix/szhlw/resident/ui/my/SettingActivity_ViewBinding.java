/*
 * Binds SettingActivity's five LinearLayout rows from a root view and sends each row's clicks to
 * its handler method. Each row is found with Utils.findRequiredView and cast into the activity
 * field. It is also kept in a view field so its listener can be removed later, and it receives a
 * DebouncingOnClickListener. unbind clears the activity fields and the listeners. It may run only
 * once, and a second call throws IllegalStateException.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes it the once-only flag checked at the start of unbind.
   */
  private SettingActivity target;

  /**
   * Holds the row view so that unbind can detach its click listener. The other four view fields do
   * the same for their rows.
   */
  private View view2131296664;

  private View view2131296671;

  private View view2131296636;

  private View view2131296644;

  private View view2131296656;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent from the layout. The description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.ll_pwd, "field 'llPwd' and method 'onLlPwdClicked'");
    target.llPwd = Utils.castView(view, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    view2131296664 = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_pwd, "field 'llShopPwd' and method 'onLlShopPwdClicked'");
    target.llShopPwd = Utils.castView(view, R.id.ll_shop_pwd, "field 'llShopPwd'", LinearLayout.class);
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlShopPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onLlAddressClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onLlCacheClicked'");
    target.llCache = Utils.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlCacheClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onLlLogoutClicked'");
    target.llLogout = Utils.castView(view, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlLogoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPwd = null;
    target.llShopPwd = null;
    target.llAddress = null;
    target.llCache = null;
    target.llLogout = null;

    // Listeners are removed before the references are dropped, so the rows no longer call into the
    // released activity.
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
  }
}
