/*
 * Butter Knife binder for GongYiFenActivity. The constructor finds each required view by id in the
 * source view, casts it and assigns it to the activity's fields. It attaches debouncing click
 * listeners to the tv_refreem and tv_get views, which call the activity's handlers. Those two
 * views are also kept in private fields, declared after the constructor, so unbind can remove the
 * listeners. unbind clears the activity's view fields and the listeners, and works once per
 * binder.
 */
package com.valdanix.szhlw.resident.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.valdanix.szhlw.resident.R;

public class GongYiFenActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind then throws.
     */
    private GongYiFenActivity target;

    @UiThread
    public GongYiFenActivity_ViewBinding(GongYiFenActivity target) {
        // Binds against the window's decor view, which covers the whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GongYiFenActivity_ViewBinding(final GongYiFenActivity target, View source) {
        this.target = target;

        View view;
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        // Looked up as a plain View because it is both stored and given a listener. A missing id
        // raises an error naming both.
        view = Utils.findRequiredView(source, R.id.tv_refreem, "field 'tvRefreem' and method 'onefreemClicked'");
        target.tvRefreem = Utils.castView(view, R.id.tv_refreem, "field 'tvRefreem'", TextView.class);
        tvRefreemView = view;
        // The debounced listener forwards to onefreemClicked and drops a click that follows
        // another too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onefreemClicked();
            }
        });
        target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGet' and method 'onGetClicked'");
        target.tvGet = Utils.castView(view, R.id.tv_get, "field 'tvGet'", TextView.class);
        tvGetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetClicked();
            }
        });
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MaterialRefreshLayout.class);
    }

    /**
     * Kept so unbind can detach the listener from tv_get; tvRefreemView does the same for
     * tv_refreem.
     */
    private View tvGetView;

    private View tvRefreemView;

    @CallSuper
    @Override
    public void unbind() {
        GongYiFenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPoint = null;
        target.tvRefreem = null;
        target.recylerview = null;
        target.tvGet = null;
        target.tvEmpty = null;
        target.progressBar = null;
        target.refreshLayout = null;

        // Detaching the listeners drops the anonymous classes that hold the activity.
        tvRefreemView.setOnClickListener(null);
        tvRefreemView = null;
        tvGetView.setOnClickListener(null);
        tvGetView = null;
    }
}
