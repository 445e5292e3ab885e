/*
 * Connects UpdatePhone1Activity's fields to views found under a root view. It routes clicks on
 * btn_auth and btn_next to onBtnAuthClicked and onBtnNextClicked through debouncing listeners.
 * unbind clears the fields and listeners, and it may run only once per binding.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class UpdatePhone1Activity_ViewBinding implements Unbinder {
  private UpdatePhone1Activity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View btnAuthView;
  private View btnNextView;

  @UiThread
  public UpdatePhone1Activity_ViewBinding(UpdatePhone1Activity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhone1Activity_ViewBinding(final UpdatePhone1Activity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, so a layout
    // change fails at bind time.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btnAuth' and method 'onBtnAuthClicked'");
    target.btnAuth = Utils.castView(view, R.id.btn_auth, "field 'btnAuth'", Button.class);
    btnAuthView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap reaches
    // onBtnAuthClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAuthClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClicked();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhone1Activity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.btnAuth = null;
    target.btnNext = null;
    target.tvPhone = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // captured target.
    btnAuthView.setOnClickListener(null);
    btnAuthView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
