/*
 * Binds EvaluateActivity's annotated fields to views under a root view, and routes submit-button
 * clicks to onViewClicked through a debouncing listener. unbind nulls every bound field and
 * detaches the listener, and it can run only once per binding.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdanix.szhlw.resident.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  private View btnSubmitView;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // The window's decor view is used as the root, so the layout must already be set on the window
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the view is missing or has the wrong
    // type.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEval = Utils.findRequiredViewAsType(source, R.id.tv_eval, "field 'tvEval'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.llReuslt = Utils.findRequiredViewAsType(source, R.id.ll_reuslt, "field 'llReuslt'", LinearLayout.class);
    target.etEval = Utils.findRequiredViewAsType(source, R.id.et_eval, "field 'etEval'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // Keeping this reference lets unbind remove the click listener later.
    btnSubmitView = view;
    // The debouncing listener drops clicks that arrive in quick succession, which keeps a double
    // tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llEval = Utils.findRequiredViewAsType(source, R.id.ll_eval, "field 'llEval'", LinearLayout.class);
    target.llSmile = Utils.findRequiredViewAsType(source, R.id.ll_smile, "field 'llSmile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvName = null;
    target.tvEval = null;
    target.tvFeedback = null;
    target.llReuslt = null;
    target.etEval = null;
    target.btnSubmit = null;
    target.llEval = null;
    target.llSmile = null;

    // Removing the listener drops the listener's hold on the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
