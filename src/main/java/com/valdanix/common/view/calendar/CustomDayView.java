/*
 * Draws one cell for the calendar library. refreshContent writes the day of the month and picks
 * colours from the day's state. copy makes a new cell with the same layout so the library can fill
 * a grid with them.
 */
package com.valdanix.common.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.view.DayView;
import com.valdanix.common.library.R;

/**
 * A day cell: the day of the month, grey outside the shown month, white on green when selected.
 */
public class CustomDayView extends DayView {

    private TextView mDateView;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout passed in must contain cn_tv_day.
        mDateView = (TextView) findViewById(R.id.cn_tv_day);
    }

    @Override
    public void refreshContent() {
        State state = day.getState();
        mDateView.setText(String.valueOf(day.getDate().getDay()));
        // SELECT takes priority: a selected day is white on 0xFF2BB673. Other current-month days
        // are black, and every remaining state is grey on a transparent background.
        mDateView.setTextColor(state == State.SELECT ? Color.WHITE
                : state == State.CURRENT_MONTH ? Color.BLACK : Color.GRAY);
        mDateView.setBackgroundColor(state == State.SELECT ? 0xFF2BB673 : Color.TRANSPARENT);
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(context, layoutResource);
    }
}
