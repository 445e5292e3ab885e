/*
 * Draws a horizontal bar whose thickness comes from clv_width (default 1dp) and whose color comes
 * from clv_color, on top of setup and sizing hooks inherited from BaseView; changeDefaultSize sets
 * the height to the bar thickness.
 */
package com.valdanix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.valdanix.common.base.BaseView;
import com.valdanix.common.library.R;

import org.xutils.common.util.DensityUtil;

/**
 * 一个横线的view.
 *
 * @FileName:CnLineView.java
 *
 */
public class CnLineView extends BaseView {
    private Paint mPaintLine;
    private float mLineWidth;
    private int mLineColor;

    public CnLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initPaint() {
        mPaintLine = new Paint();
        // Reads mLineColor, so this relies on initParams having already filled it.
        mPaintLine.setColor(mLineColor);
    }

    @Override
    public void initParams(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs,
                R.styleable.CnLineView);
        // DensityUtil.dip2px converts the 1dp fallback to pixels, while a value set in XML is
        // already in pixels.
        mLineWidth = a.getDimension(R.styleable.CnLineView_clv_width, DensityUtil.dip2px(1));
        mLineColor = a.getColor(R.styleable.CnLineView_clv_color,
                getResColorById(R.color.cn_line_color));
        a.recycle();
    }

    @Override
    protected void changeDefaultSize() {
        super.changeDefaultSize();
        // The cast truncates: a width of 1.5 pixels gives a height of 1.
        mMaxHeight = (int) mLineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The right edge uses mMaxWidth rather than getWidth(); the bar starts at the top padding
        // and extends down by the full line width.
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), mMaxWidth
                - getPaddingRight(), getPaddingTop() + mLineWidth,
                mPaintLine);
    }
}
