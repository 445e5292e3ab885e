/*
 * Connects a Register1Activity to its layout: the constructor finds the phone and code inputs, the
 * get-code text view and the confirm button under a root view, stores them in the activity's
 * fields, and sends clicks on the last two to onGetCodeClicked and onTvSureClicked. unbind undoes
 * this exactly once, clearing the fields and removing both listeners.
 */
package com.valdanix.szhlw.resident.ui.login;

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

public class Register1Activity_ViewBinding implements Unbinder {
  private Register1Activity target;

  /**
   * Held only so unbind can remove the click listener it set; the same view object is also stored
   * as target.tvGetCode.
   */
  private View getCodeClickView;

  private View sureClickView;

  @UiThread
  public Register1Activity_ViewBinding(Register1Activity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // place or the required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register1Activity_ViewBinding(final Register1Activity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onGetCodeClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    getCodeClickView = view;
    // The debouncing listener lets through only the first of several rapid taps, so
    // onGetCodeClicked is not fired repeatedly by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onTvSureClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", Button.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSureClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Register1Activity target = this.target;
    // A second unbind call fails here instead of working on views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvSure = null;

    // Listeners are cleared before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from its view.
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
  }
}
