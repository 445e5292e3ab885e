/*
 * Connects UpdatePhone2Activity's fields to views under a root view. It routes btn_auth clicks to
 * onBtnAuthClicked and btn_save clicks to onViewClicked through debouncing listeners. unbind nulls
 * the fields, detaches both listeners, and throws if it is called a second time.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class UpdatePhone2Activity_ViewBinding implements Unbinder {
  private UpdatePhone2Activity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View btnAuthView;
  private View btnSaveView;

  @UiThread
  public UpdatePhone2Activity_ViewBinding(UpdatePhone2Activity target) {
    // Uses the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhone2Activity_ViewBinding(final UpdatePhone2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has the wrong type.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btnAuth' and method 'onBtnAuthClicked'");
    target.btnAuth = Utils.castView(view, R.id.btn_auth, "field 'btnAuth'", Button.class);
    btnAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAuthClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // Filters rapid repeat taps, so a quick double tap starts verifyCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhone2Activity target = this.target;
    // A second call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.btnAuth = null;
    target.btnSave = null;
    target.etPhone = null;

    // Detaching the listeners drops their captured reference to the activity.
    btnAuthView.setOnClickListener(null);
    btnAuthView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
