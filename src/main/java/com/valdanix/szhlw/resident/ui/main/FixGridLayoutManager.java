/*
 * GridLayoutManager that never scrolls vertically. Because canScrollVertically returns false, the
 * RecyclerView using it does not consume vertical scroll gestures, so they are left to an
 * enclosing scrollable parent.
 */
package com.valdanix.szhlw.resident.ui.main;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class FixGridLayoutManager extends GridLayoutManager {
    public FixGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FixGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FixGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // A constant false turns off vertical scrolling for every orientation and span count
        // passed to the constructors.
        return false;
    }
}
