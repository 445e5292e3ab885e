/*
 * Connects LoginActivity's views and click handlers. The constructor looks up each required view
 * under the source root, casts it to the field's type and stores it on the activity. For the three
 * clickable views it also attaches a debouncing listener that calls the matching activity method.
 * unbind() clears these fields and listeners exactly once; a second call throws.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View view2131296980;

  private View view2131296927;

  private View view2131296972;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With only an activity given, the window's decor view is the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an EditText; the string names the field in
    // that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onTvSureClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", Button.class);
    view2131296980 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so one tap posts at most one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSureClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_pwd, "field 'tvGetPwd' and method 'onTvGetPwdClicked'");
    target.tvGetPwd = Utils.castView(view, R.id.tv_get_pwd, "field 'tvGetPwd'", TextView.class);
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvGetPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onTvRegisterClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRegisterClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a double unbind; target is nulled first so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvSure = null;
    target.tvGetPwd = null;
    target.tvRegister = null;

    view2131296980.setOnClickListener(null);
    view2131296980 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
  }
}
