/*
 * Builds its three TextViews in code, so it needs no layout file. Taps on "-" and "+" step the
 * count by one through setQuantity, which updates both the field and the shown text.
 */
package com.valdanix.szhlw.resident.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A "-" quantity "+" stepper. The buttons keep the quantity within min..max; setQuantity sets it
 * as given.
 */
public class QuantityView extends LinearLayout implements View.OnClickListener {
    private final TextView mMinus;
    private final TextView mPlus;
    private final TextView mQuantityText;
    private int mMinQuantity = 1;
    private int mMaxQuantity = Integer.MAX_VALUE;
    private int mQuantity = 1;

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mMinus = addText("-");
        mQuantityText = addText(String.valueOf(mQuantity));
        mPlus = addText("+");
        mMinus.setOnClickListener(this);
        mPlus.setOnClickListener(this);
    }

    private TextView addText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        // Converts 36dp to pixels by screen density; for example, at density 3 the minimum width
        // is 108 px.
        tv.setMinWidth((int) (36 * getResources().getDisplayMetrics().density));
        // Unlike the width, the vertical padding is in raw pixels and does not scale with density.
        tv.setPadding(0, 8, 0, 8);
        addView(tv);
        return tv;
    }

    @Override
    public void onClick(View v) {
        // The comparisons are strict: at max, "+" does nothing, and at min, "-" does nothing.
        // Example: with min 1 and a count of 1, tapping "-" leaves 1.
        if (v == mPlus && mQuantity < mMaxQuantity) {
            setQuantity(mQuantity + 1);
        } else if (v == mMinus && mQuantity > mMinQuantity) {
            setQuantity(mQuantity - 1);
        }
    }

    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
        mQuantityText.setText(String.valueOf(quantity));
    }

    /**
     * Changing a bound does not adjust the current count, even when that count now lies outside
     * the range.
     */
    public void setMaxQuantity(int maxQuantity) {
        mMaxQuantity = maxQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        mMinQuantity = minQuantity;
    }
}
