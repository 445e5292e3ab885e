/*
 * Attaches PreRecoveryMapActivity to its layout. The annotated views are looked up in the given
 * root and stored in its fields, and the address text and submit button get click listeners that
 * call onTvAddressClicked and onBtnSubmitClicked. The two clickable views are kept so that unbind
 * can detach their listeners and null every field.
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

public class PreRecoveryMapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released.
   */
  private PreRecoveryMapActivity target;

  /**
   * The address text view, kept so that unbind can remove its listener.
   */
  private View view2131296904;

  /**
   * The submit button, kept so that unbind can remove its listener.
   */
  private View view2131296340;

  @UiThread
  public PreRecoveryMapActivity_ViewBinding(PreRecoveryMapActivity target) {
    // Without an explicit root, views are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreRecoveryMapActivity_ViewBinding(final PreRecoveryMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so a missing view fails at bind time
    // rather than at first use.
    target.mapView = Utils.findRequiredView(source, R.id.map, "field 'mapView'");
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onTvAddressClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view2131296904 = view;
    // A debounced listener ignores a repeat tap that arrives before the previous click's reset has
    // run, so a double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAddressClicked();
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
    target.etHouseNumber = Utils.findRequiredViewAsType(source, R.id.et_houseNumber, "field 'etHouseNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreRecoveryMapActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvAddress = null;
    target.etAddress = null;
    target.btnSubmit = null;
    target.etHouseNumber = null;

    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
