// Stand-in for the ldf CalendarView library (not served by any registry): one month as six weeks
// of day cells from Sunday, the days of the neighbouring months included; a tapped cell goes to the
// listener.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.Day;

import java.util.GregorianCalendar;

public class Calendar extends ViewGroup {

    private static final int CELLS = 42;

    private final IDayRenderer[] cells = new IDayRenderer[CELLS];
    private final Day[] days = new Day[CELLS];
    private CalendarDate seedDate;

    public Calendar(Context context, IDayRenderer dayRenderer, final OnSelectDateListener onSelectDateListener) {
        super(context);
        for (int i = 0; i < CELLS; i++) {
            final int index = i;
            cells[i] = dayRenderer.copy();
            View cell = (View) cells[i];
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectDateListener.onSelectDate(days[index].getDate());
                    if (days[index].getState() == State.PAST_MONTH) {
                        onSelectDateListener.onSelectOtherMonth(-1);
                    } else if (days[index].getState() == State.NEXT_MONTH) {
                        onSelectDateListener.onSelectOtherMonth(1);
                    }
                }
            });
            addView(cell);
        }
    }

    /** The first day of the month shown. */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public void showMonth(CalendarDate seedDate, CalendarDate selected) {
        this.seedDate = seedDate;
        GregorianCalendar day = new GregorianCalendar(seedDate.getYear(), seedDate.getMonth() - 1, 1);
        // Steps back to the Sunday on or before the 1st, so weeks here always start on Sunday,
        // while the library can also start them on Monday.
        day.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - day.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < CELLS; i++) {
            CalendarDate date = new CalendarDate(day.get(java.util.Calendar.YEAR),
                    day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH));
            int monthDiff = (date.getYear() - seedDate.getYear()) * 12 + date.getMonth() - seedDate.getMonth();
            State state = State.CURRENT_MONTH;
            if (monthDiff < 0) {
                state = State.PAST_MONTH;
            } else if (monthDiff > 0) {
                state = State.NEXT_MONTH;
            } else if (date.getDay() == selected.getDay() && date.getMonth() == selected.getMonth()
                    && date.getYear() == selected.getYear()) {
                state = State.SELECT;
            }
            days[i] = new Day(state, date);
            cells[i].setDay(days[i]);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < CELLS; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / 7, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / 6, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / 7;
        int cellHeight = (b - t) / 6;
        for (int i = 0; i < CELLS; i++) {
            int x = i % 7 * cellWidth;
            int y = i / 7 * cellHeight;
            getChildAt(i).layout(x, y, x + cellWidth, y + cellHeight);
        }
    }
}
