/*
 * Binds NewMapAddressActivity's views from the layout by id and wires the address text and submit
 * button to its click methods. unbind reverses this: it clears the fields and detaches both
 * listeners.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery;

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

public class NewMapAddressActivity_ViewBinding implements Unbinder {
  private NewMapAddressActivity target;

  private View tvAddressClickView;
  private View btnSubmitClickView;

  @UiThread
  public NewMapAddressActivity_ViewBinding(NewMapAddressActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMapAddressActivity_ViewBinding(final NewMapAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once when the layout lacks the id, naming the field in its
    // message.
    target.mapView = Utils.findRequiredView(source, R.id.map, "field 'mapView'");
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onTvAddressClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressClickView = view;
    // The debouncing listener guards the handler against rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTvAddressClicked();
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnSubmitClicked();
      }
    });
    target.etHouseNumber = Utils.findRequiredViewAsType(source, R.id.et_houseNumber, "field 'etHouseNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMapAddressActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvAddress = null;
    target.etAddress = null;
    target.btnSubmit = null;
    target.etHouseNumber = null;

    // Detaching the listeners drops the views' references back to the activity.
    tvAddressClickView.setOnClickListener(null);
    tvAddressClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
  }
}
