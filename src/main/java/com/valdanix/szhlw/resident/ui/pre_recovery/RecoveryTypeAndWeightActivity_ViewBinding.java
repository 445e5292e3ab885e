/*
 * Connects RecoveryTypeAndWeightActivity's view fields to views in its layout and sends taps on
 * btn_next and ibtn_warn to onViewClicked and onWarnClicked. The constructor looks up each
 * required view, casts it and attaches a click listener, and keeps the clicked views so unbind can
 * detach them. unbind clears the fields and listeners and may run only once.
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

public class RecoveryTypeAndWeightActivity_ViewBinding implements Unbinder {
  private RecoveryTypeAndWeightActivity target;

  private View btnNextClickView;
  private View ibtnWarnClickView;

  @UiThread
  public RecoveryTypeAndWeightActivity_ViewBinding(RecoveryTypeAndWeightActivity target) {
    // With only the activity given, the window's decor view is the root that all ids are searched
    // from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoveryTypeAndWeightActivity_ViewBinding(final RecoveryTypeAndWeightActivity target,
      View source) {
    this.target = target;

    View view;
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // The view is stored so unbind can remove its listener later.
    btnNextClickView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so one burst starts
    // step two only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_warn, "field 'ibtnWarn' and method 'onWarnClicked'");
    target.ibtnWarn = Utils.castView(view, R.id.ibtn_warn, "field 'ibtnWarn'", ImageButton.class);
    ibtnWarnClickView = view;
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
    RecoveryTypeAndWeightActivity target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerview = null;
    target.btnNext = null;
    target.ibtnWarn = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
    ibtnWarnClickView.setOnClickListener(null);
    ibtnWarnClickView = null;
  }
}
