/*
 * Connects PersonalInfoActivity's @BindView fields and @OnClick methods to views found under a
 * source view, and undoes that link in unbind. The one-argument constructor searches from the
 * window's decor view, so the activity's layout must already be set. Each required lookup throws
 * if its id is missing or has the wrong type, and the error message names the field. The four
 * clickable views are kept in fields so unbind can remove their listeners. Each listener is a
 * DebouncingOnClickListener, which ignores rapid repeat clicks.
 */
package com.valdanix.szhlw.resident.ui.my;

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

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View view2131296330;

  private View view2131296994;

  private View view2131296338;

  private View view2131296638;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
    // For views that also carry a click handler, the lookup and the cast are done separately so
    // the same View can be stored for unbind. The message then names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btnAuth' and method 'onBtnAuthClicked'");
    target.btnAuth = Utils.castView(view, R.id.btn_auth, "field 'btnAuth'", Button.class);
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAuthClicked();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update_phone, "field 'tvUpdatePhone' and method 'onTvUpdatePhoneClicked'");
    target.tvUpdatePhone = Utils.castView(view, R.id.tv_update_phone, "field 'tvUpdatePhone'", TextView.class);
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvUpdatePhoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onBtnSaveClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveClicked();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rbtnMale = Utils.findRequiredViewAsType(source, R.id.rbtn_male, "field 'rbtnMale'", RadioButton.class);
    target.rbtnFemale = Utils.findRequiredViewAsType(source, R.id.rbtn_female, "field 'rbtnFemale'", RadioButton.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNick = null;
    target.btnAuth = null;
    target.tvPhone = null;
    target.tvUpdatePhone = null;
    target.btnSave = null;
    target.etName = null;
    target.rbtnMale = null;
    target.rbtnFemale = null;
    target.tvArea = null;
    target.llArea = null;

    // Removing the listeners matters because each anonymous listener refers to target. While a
    // listener stays set, its view keeps the activity reachable.
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
  }
}
