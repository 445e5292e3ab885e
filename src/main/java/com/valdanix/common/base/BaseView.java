/*
 * Base for custom-drawn views. The constructor stores the context, then calls initParams with the
 * XML attributes and only afterwards initPaint, so paints can be built from the parsed values.
 * During measurement each bounded spec caps mMaxWidth and mMaxHeight, changeDefaultSize can adjust
 * them, and the result becomes the measured size.
 */
package com.valdanix.common.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自绘控件基类。构造时先 initParams 再 initPaint；测量时尺寸只会保持或变小
 */
public abstract class BaseView extends View {

    protected Context mContext;

    /**
     * 可用的最大尺寸，未测量前不受限
     */
    protected int mMaxWidth = Integer.MAX_VALUE;
    protected int mMaxHeight = Integer.MAX_VALUE;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initParams(attrs);
        initPaint();
    }

    public abstract void initParams(AttributeSet attrs);

    public abstract void initPaint();

    /**
     * 测量时按内容调整 mMaxWidth / mMaxHeight
     */
    protected void changeDefaultSize() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only EXACTLY and AT_MOST specs cap the size, and the cap is a minimum over every pass: a
        // view measured at 300 and later offered 500 stays at 300.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            mMaxWidth = Math.min(mMaxWidth, MeasureSpec.getSize(widthMeasureSpec));
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            mMaxHeight = Math.min(mMaxHeight, MeasureSpec.getSize(heightMeasureSpec));
        }
        changeDefaultSize();
        // If both specs are UNSPECIFIED and changeDefaultSize changes nothing, Integer.MAX_VALUE
        // is reported for both sides.
        setMeasuredDimension(mMaxWidth, mMaxHeight);
    }

    public int getResColorById(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }
}
