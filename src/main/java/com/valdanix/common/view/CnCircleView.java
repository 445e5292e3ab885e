/*
 * Draws one filled circle centred in the view, with radius and color taken from the CnCircleView
 * XML attributes; setCircleColor later swaps the color and repaints.
 */
package com.valdanix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valdanix.common.library.R;

/**
 *
 * 画一个有颜色的圆.
 * 
 * @FileName:CnCircleView.java
 * 
 */
public class CnCircleView extends View {

	private Context mContext;
	private Paint mCirclePaint;

	private float mCircleRadius = 4;
	private int mCircleColor;

	public CnCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Must run before initPaint, which copies mCircleColor into the paint; in the other order
		// the paint would keep color 0.
		initParams(attrs);
		initPaint();
	}

	private void initPaint() {
		mCirclePaint = new Paint();
		mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
		mCirclePaint.setColor(mCircleColor);
	}

	private void initParams(AttributeSet attrs) {
		TypedArray a = mContext.obtainStyledAttributes(attrs,
				R.styleable.CnCircleView);
		// getDimension returns scaled pixels, but the fallback 4 is raw pixels, not dp.
		mCircleRadius = a.getDimension(R.styleable.CnCircleView_ccv_circle_radius, 4);
		mCircleColor = a.getColor(R.styleable.CnCircleView_ccv_circle_color, 
				mContext.getResources().getColor(R.color.theme_color));
		a.recycle();
	}

	public void setCircleColor(int color) {
		this.mCircleColor = color;
		mCirclePaint.setColor(mCircleColor);
		// postInvalidate only schedules a redraw, so this may also be called from a non-UI thread.
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division: a 9-pixel-wide view puts the centre at x = 4.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, mCircleRadius,
				mCirclePaint);
	}
}
