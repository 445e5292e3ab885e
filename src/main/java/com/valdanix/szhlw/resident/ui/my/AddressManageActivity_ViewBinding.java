/*
 * Binds AddressManageActivity's list and confirm button by id and routes button clicks to the
 * activity's onViewClicked. The button view is also kept in a field of its own so unbind can
 * detach the listener after the activity's fields are cleared. A second unbind throws because
 * target is nulled first.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class AddressManageActivity_ViewBinding implements Unbinder {
  private AddressManageActivity target;

  /**
   * Held separately because target.btnSure is nulled in unbind before the listener is removed.
   */
  private View btnSureView;

  @UiThread
  public AddressManageActivity_ViewBinding(AddressManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManageActivity_ViewBinding(final AddressManageActivity target, View source) {
    this.target = target;

    View view;
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
    // One lookup serves both the field and the click listener; castView then checks the found view
    // is a Button.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so onViewClicked does
    // not run repeatedly for one rapid burst of taps.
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
    AddressManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerview = null;
    target.btnSure = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
