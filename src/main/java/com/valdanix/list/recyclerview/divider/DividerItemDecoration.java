/*
 * Spaces and draws dividers in a RecyclerView. getItemOffsets reserves the drawable's intrinsic
 * height below each item, or its intrinsic width to the right. onDraw then paints the drawable
 * into that gap for every attached child. Both methods read the same drawable and orientation, so
 * the reserved gap and the painted strip are the same size. Any orientation other than VERTICAL is
 * treated as horizontal.
 */
package com.valdanix.list.recyclerview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable after every row: below it in a vertical list, to its right in a
 * horizontal one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mOrientation;

    /**
     * @param orientation LinearLayoutManager.VERTICAL or HORIZONTAL
     */
    public DividerItemDecoration(Context context, int drawableRes, int orientation) {
        // The drawable's intrinsic height or width sets the divider's thickness, so the drawable
        // has to declare a size.
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children that are currently attached are walked; the last one is included, so a
        // divider also follows the final item.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The divider starts at the child's bottom plus its bottom margin and follows
                // translationY, so it moves with animated items; for example, bottom 200, margin
                // 8, translation 0 and a 2px drawable give the span 208 to 210.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The strip spans the parent's width inside its left and right padding.
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                // Mirrors the vertical case along x: the right edge plus the right margin plus the
                // rounded translationX.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // A bottom inset equal to the divider's height, matching the strip that onDraw paints.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
