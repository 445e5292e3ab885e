// Stand-in for the FlowTagLayout library (not served by any registry): the adapter's tags laid out
// in rows that wrap; in single mode a tap selects that tag alone (or clears it if it was selected)
// and the selected positions go to the listener.
package com.hhl.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_SINGLE = 1;

    private int tagCheckedMode;
    private ListAdapter adapter;
    private OnTagSelectListener listener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagCheckedMode) {
        this.tagCheckedMode = tagCheckedMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    /** An adapter that is an OnInitSelectedPosition preselects its first selected position. */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reload();
    }

    private void reload() {
        removeAllViews();
        boolean preselected = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(i, null, this);
            boolean selected = tagCheckedMode == FLOW_TAG_CHECKED_SINGLE && !preselected
                    && adapter instanceof OnInitSelectedPosition && ((OnInitSelectedPosition) adapter).isSelectedPosition(i);
            setTagSelected(tag, selected);
            preselected |= selected;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            addView(tag);
        }
    }

    private void select(int position) {
        // Only single mode reacts to taps in this stub, while the FlowTagLayout library also has a
        // multiple-choice mode where each tap toggles one tag and leaves the others selected.
        if (tagCheckedMode != FLOW_TAG_CHECKED_SINGLE) {
            return;
        }
        List<Integer> selectedList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            boolean selected = i == position && !tag.isSelected();
            setTagSelected(tag, selected);
            if (selected) {
                selectedList.add(i);
            }
        }
        if (listener != null) {
            listener.onItemSelect(this, selectedList);
        }
    }

    private static void setTagSelected(View tag, boolean selected) {
        tag.setSelected(selected);
        if (tag instanceof Checkable) {
            ((Checkable) tag).setChecked(selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /** Rows of tags left to right, wrapping at maxWidth; returns the height they take. */
    private int flow(int maxWidth, boolean place) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) tag.getLayoutParams();
            int w = tag.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = tag.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxWidth - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (place) {
                tag.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + tag.getMeasuredWidth(),
                        y + lp.topMargin + tag.getMeasuredHeight());
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
