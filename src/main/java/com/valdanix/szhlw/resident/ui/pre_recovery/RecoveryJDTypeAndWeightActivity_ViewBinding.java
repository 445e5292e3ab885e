/*
 * Attaches RecoveryJDTypeAndWeightActivity to its views. Both lists, the next button and the
 * warning button are found in the root and stored in its fields, and the two buttons get click
 * listeners that call onViewClicked and onWarnClicked. The buttons are kept in fields so that
 * unbind can remove their listeners before every field is nulled.
 */
package com.valdanix.szhlw.resident.ui.pre_recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class RecoveryJDTypeAndWeightActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released.
   */
  private RecoveryJDTypeAndWeightActivity target;

  /**
   * The next button, kept so that unbind can remove its listener.
   */
  private View view2131296336;

  /**
   * The warning button, kept so that unbind can remove its listener.
   */
  private View view2131296535;

  @UiThread
  public RecoveryJDTypeAndWeightActivity_ViewBinding(RecoveryJDTypeAndWeightActivity target) {
    // Without an explicit root, views are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoveryJDTypeAndWeightActivity_ViewBinding(final RecoveryJDTypeAndWeightActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout, so a missing view fails at
    // bind time.
    target.recylerview1 = Utils.findRequiredViewAsType(source, R.id.recylerview1, "field 'recylerview1'", RecyclerView.class);
    target.recylerview2 = Utils.findRequiredViewAsType(source, R.id.recylerview2, "field 'recylerview2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_warn, "field 'ibtnWarn' and method 'onWarnClicked'");
    target.ibtnWarn = Utils.castView(view, R.id.ibtn_warn, "field 'ibtnWarn'", ImageButton.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWarnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoveryJDTypeAndWeightActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerview1 = null;
    target.recylerview2 = null;
    target.btnNext = null;
    target.ibtnWarn = null;

    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
  }
}
