/*
 * Binds the views of the Register2Activity layout into that activity's fields and routes clicks on
 * three of them to its handler methods. The constructor looks up each view by id under the given
 * root and casts it to the field's widget type; ButterKnife's required-view helpers throw when a
 * view is missing or has the wrong type. The confirm button and the area and street rows are also
 * kept in this object's own fields, so that unbind can later detach their listeners. unbind nulls
 * every bound field and may run only once per binding.
 */
package com.valdanix.szhlw.resident.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class Register2Activity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as already cleared.
   */
  private Register2Activity target;

  /**
   * Confirm button, kept only so unbind can remove its click listener.
   */
  private View view2131296980;

  /**
   * Area row, kept so its click listener can be detached on unbind.
   */
  private View view2131296638;

  /**
   * Street row, kept so its click listener can be detached on unbind.
   */
  private View view2131296673;

  @UiThread
  public Register2Activity_ViewBinding(Register2Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register2Activity_ViewBinding(final Register2Activity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The view is fetched untyped first because it serves twice: cast into the tvSure field, and
    // used as the click host.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", Button.class);
    view2131296980 = view;
    // ButterKnife's debouncing listener drops a second click that arrives while the first is still
    // being handled, so onViewClicked is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    target.etAgianPwd = Utils.findRequiredViewAsType(source, R.id.et_agian_pwd, "field 'etAgianPwd'", EditText.class);
    target.llAgain = Utils.findRequiredViewAsType(source, R.id.ll_again, "field 'llAgain'", LinearLayout.class);
    target.rbtnMale = Utils.findRequiredViewAsType(source, R.id.rbtn_male, "field 'rbtnMale'", RadioButton.class);
    target.rbtnFemale = Utils.findRequiredViewAsType(source, R.id.rbtn_female, "field 'rbtnFemale'", RadioButton.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.llOld = Utils.findRequiredViewAsType(source, R.id.ll_old, "field 'llOld'", LinearLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onAreaClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked();
      }
    });
    target.tvStreet = Utils.findRequiredViewAsType(source, R.id.tv_street, "field 'tvStreet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_street, "field 'llStreet' and method 'onStreetClicked'");
    target.llStreet = Utils.castView(view, R.id.ll_street, "field 'llStreet'", LinearLayout.class);
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStreetClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Register2Activity target = this.target;
    // A second unbind call on the same binding lands here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.tvSure = null;
    target.llUser = null;
    target.llGender = null;
    target.etAgianPwd = null;
    target.llAgain = null;
    target.rbtnMale = null;
    target.rbtnFemale = null;
    target.etOldPwd = null;
    target.llOld = null;
    target.tvArea = null;
    target.llArea = null;
    target.tvStreet = null;
    target.llStreet = null;

    // Removing the listeners drops the anonymous classes, which capture target, so the views no
    // longer reference the activity.
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
  }
}
