/*
 * Connects a NewMainFragment to its inflated layout. The constructor looks up six views and stores
 * them in the fragment's fields. It also attaches click listeners to the two help links, which
 * call the fragment's handler methods. unbind reverses all of this and may run only once.
 */
package com.valdanix.szhlw.resident.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.valdanix.szhlw.resident.R;
import com.youth.banner.Banner;

public class NewMainFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    private NewMainFragment target;

    /**
     * Kept so unbind can detach the click listener from these views.
     */
    private View view2131755646;
    private View view2131755647;

    @UiThread
    public NewMainFragment_ViewBinding(final NewMainFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from the layout or the view has a different type,
        // so the layout must contain all six views.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.recycle_menu = Utils.findRequiredViewAsType(source, R.id.recycle_menu, "field 'recycle_menu'", RecyclerView.class);
        target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
        target.recycle_czzx = Utils.findRequiredViewAsType(source, R.id.recycle_czzx, "field 'recycle_czzx'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MaterialRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sygl, "method 'onViewClickedSywt'");
        view2131755646 = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so rapid double taps open one page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedSywt();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cjwt, "method 'onViewClickedCjwt'");
        view2131755647 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedCjwt();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMainFragment target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.recycle_menu = null;
        target.recylerview = null;
        target.recycle_czzx = null;
        target.refreshLayout = null;
        target.tvEmpty = null;

        // Detaching the listeners stops the views from calling back into a fragment whose fields
        // are already null.
        view2131755646.setOnClickListener(null);
        view2131755646 = null;
        view2131755647.setOnClickListener(null);
        view2131755647 = null;
    }
}
