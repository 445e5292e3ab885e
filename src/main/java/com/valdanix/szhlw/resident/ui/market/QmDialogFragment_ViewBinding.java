/*
 * Assigns QmDialogFragment's four views from a root the caller supplies, and routes taps on the
 * submit view to onViewClicked. Only the two-argument constructor exists, so the caller passes in
 * the inflated dialog view. The submit view is also kept here, so unbind can remove its listener
 * after clearing the fragment's fields.
 */
package com.valdanix.szhlw.resident.ui.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class QmDialogFragment_ViewBinding implements Unbinder {
  private QmDialogFragment target;

  private View submitView;

  @UiThread
  public QmDialogFragment_ViewBinding(final QmDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mQmNum = Utils.findRequiredViewAsType(source, R.id.qmNum, "field 'mQmNum'", TextView.class);
    target.mQmIv = Utils.findRequiredViewAsType(source, R.id.qmIv, "field 'mQmIv'", ImageView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    // findRequiredView and castView are split because the same view is both the mSubmit field and
    // the click source; the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset has run on the main
    // thread, so a fast double tap calls onViewClicked once.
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
    QmDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQmNum = null;
    target.mQmIv = null;
    target.mStatus = null;
    target.mSubmit = null;

    // Clearing the listener releases the anonymous listener, which holds target, so the view no
    // longer keeps the fragment reachable.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
