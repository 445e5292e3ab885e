/*
 * Draws grid lines around the children of a RecyclerView laid out by a GridLayoutManager, using
 * one drawable whose intrinsic height is the thickness of both horizontal and vertical lines.
 * getItemOffsets reserves lineHeight-wide gaps around each item, and onDraw paints the drawable
 * into those gaps. It draws below and right of every attached child, and also above the first row
 * and left of the first column.
 */
package com.valdanix.szhlw.resident.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDivider  extends RecyclerView.ItemDecoration {
    private Drawable mDividerDrawable;
    private int lineHeight;

    public GridDivider(Context context, int lineRes) {
        // A drawable with no intrinsic size reports -1 here, which would then be used as the line
        // thickness and offset.
        mDividerDrawable = context.getResources().getDrawable(lineRes);
        lineHeight = mDividerDrawable.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int count = parent.getChildCount();
        // i is the index among attached children, not the adapter position, so the extra top and
        // left lines follow whichever children are first on screen.
        int spanCount = getSpanCount(parent);
        for (int i = 0; i < count; i++) {
            drawHorizantolLine(c, parent, spanCount, i);
            drawVerticalLine(c, parent, spanCount, i);
        }
    }

    /**
     * 画竖直线
     *
     * @param canvas
     * @param parent
     * @param spanCount
     * @param index
     */
    private void drawVerticalLine(Canvas canvas, RecyclerView parent, int spanCount, int index) {
        View child = parent.getChildAt(index);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        // The vertical line runs from lineHeight above to lineHeight below the child's margin box,
        // so it also fills the corners where horizontal lines cross.
        int top = child.getTop() - params.topMargin - lineHeight;
        int bottom = child.getBottom() + lineHeight + params.bottomMargin;
        int left = 0;
        int right = 0;
        //最左侧一列的左边额外绘制一条
        if (index % spanCount == 0) {
            left = child.getLeft() - params.leftMargin - lineHeight;
            right = left + lineHeight;
            mDividerDrawable.setBounds(left, top, right, bottom);
            mDividerDrawable.draw(canvas);
        }

        // Every child gets a line in the right-hand gap, matching the right offset that
        // getItemOffsets always sets.
        left = child.getRight() + params.rightMargin;
        right = left + lineHeight;
        mDividerDrawable.setBounds(left, top, right, bottom);
        mDividerDrawable.draw(canvas);
    }

    private void drawHorizantolLine(Canvas canvas, RecyclerView parent, int spanCount, int index) {
        View child = parent.getChildAt(index);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getLeft() - params.leftMargin;
        int right = child.getRight() + params.rightMargin;

        //针对第一行的上方单独绘制一条线
        if (index / spanCount == 0) {
            int top = child.getTop() - params.topMargin - lineHeight;
            int bottom = top + lineHeight;
            mDividerDrawable.setBounds(left, top, right, bottom);
            mDividerDrawable.draw(canvas);
        }

        // Every child gets a line in the bottom gap, matching the bottom offset that is always
        // set.
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + lineHeight;
        mDividerDrawable.setBounds(left, top, right, bottom);
        mDividerDrawable.draw(canvas);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getLayoutManager().getPosition(view);
        int spanCount = getSpanCount(parent);

        // Example with spanCount 3: position 0 keeps all four insets, position 1 loses left,
        // position 3 loses top, position 4 loses both, so only the first row gets a top gap and
        // only the first column a left gap.
        outRect.left = lineHeight;
        outRect.top = lineHeight;
        outRect.right = lineHeight;
        outRect.bottom = lineHeight;
        //第一个item四边都留出线宽
        if (itemPosition != 0) {
            //第一行  即左边为0
            if (itemPosition / spanCount == 0) {
                outRect.left = 0;
            }
            //最左侧一列  即上边为0
            else if (itemPosition % spanCount == 0) {
                outRect.top = 0;
            }
            //其余为0
            else {
                outRect.left = 0;
                outRect.top = 0;
            }
        }
    }

    /**
     * 获取列数
     *
     * @param parent
     * @return
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Returns -1 for any other layout manager; then index % spanCount is always 0 and only
        // index 0 counts as the first row.
        return spanCount;
    }

}
