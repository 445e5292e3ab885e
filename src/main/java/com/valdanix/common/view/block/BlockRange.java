/*
 * Plain mutable holder for a tagged rectangle given by its left, top, right and bottom edges, plus
 * four corner flags.
 */
package com.valdanix.common.view.block;

public class BlockRange {

    public String tag;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public boolean isLeftTop;
    public boolean isLeftBottom;
    public boolean isRightTop;
    public boolean isRightBottom;

    /**
     * Leaves tag null, every edge at 0 and all four flags false.
     */
    public BlockRange() {
    }

    public BlockRange(String tag, float left, float top, float right, float bottom) {
        this.tag = tag;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Sets all four corner flags in one call; the argument order matches the field order, left
     * corners first, then right.
     */
    public void setAngle(boolean isLeftTop, boolean isLeftBottom, boolean isRightTop, boolean isRightBottom) {
        this.isLeftTop = isLeftTop;
        this.isLeftBottom = isLeftBottom;
        this.isRightTop = isRightTop;
        this.isRightBottom = isRightBottom;
    }
}
