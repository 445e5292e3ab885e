// Stand-in for the SmileBar library (not served by any registry): a row of five stars giving a
// rating from 0 to 5; a tap on the n-th star sets n while the bar is enabled.
package com.eugeneek.smilebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileBar extends LinearLayout {

    private int rating;

    public SmileBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 1; i <= 5; i++) {
            final int value = i;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(24);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled()) {
                        setRating(value);
                    }
                }
            });
            addView(star);
        }
        setRating(0);
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? Color.rgb(0xFF, 0xA0, 0x00) : Color.LTGRAY);
        }
    }
}
