// Stand-in for the com.cjj MaterialRefreshLayout library (not served by any registry): pull-to-refresh
// and, when switched on, pull-up load-more around its one child, with a spinner at the top or bottom
// until the screen reports the load finished.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final int pullDistance;
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private View content;
    private ProgressBar header;
    private ProgressBar footer;
    private float downY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        header = addSpinner(Gravity.TOP);
        footer = addSpinner(Gravity.BOTTOM);
    }

    private ProgressBar addSpinner(int gravity) {
        ProgressBar spinner = new ProgressBar(getContext());
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity | Gravity.CENTER_HORIZONTAL));
        return spinner;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** Shows the refresh spinner and asks the listener to refresh at once. */
    public void updateListener() {
        header.setVisibility(VISIBLE);
        listener.onRefresh(this);
    }

    public void finishRefresh() {
        header.setVisibility(GONE);
    }

    public void finishRefreshLoadMore() {
        footer.setVisibility(GONE);
    }

    /** How far the child may follow a drag of dy: down at its top, up at its bottom with load more on. */
    private float pull(float dy) {
        if (header.getVisibility() == VISIBLE || footer.getVisibility() == VISIBLE) {
            return 0;
        }
        if (dy > 0 && !content.canScrollVertically(-1)) {
            return Math.min(dy / 2, pullDistance);
        }
        if (dy < 0 && loadMore && !content.canScrollVertically(1)) {
            return Math.max(dy / 2, -pullDistance);
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        float dy = ev.getY() - downY;
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dy) > touchSlop && pull(dy) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = pull(ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
                content.setTranslationY(0);
                if (offset == pullDistance) {
                    updateListener();
                } else if (offset == -pullDistance) {
                    footer.setVisibility(VISIBLE);
                    listener.onRefreshLoadMore(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                break;
        }
        return true;
    }
}
