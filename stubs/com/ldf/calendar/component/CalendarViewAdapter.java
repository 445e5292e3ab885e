// Stand-in for the ldf CalendarView library (not served by any registry): the month pages of a
// MonthPager. Three Calendar views take turns as the pages around the one shown; one selected day
// (today at first) is shared by all of them.
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class CalendarViewAdapter extends PagerAdapter {

    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private CalendarDate selected;

    /**
     * calendarType and weekArrayType are ignored in this stub, so every page is a month grid whose
     * weeks start on Sunday; the library uses them to choose month or week pages and Sunday- or
     * Monday-first weeks.
     */
    public CalendarViewAdapter(Context context, final OnSelectDateListener onSelectDateListener,
            CalendarAttr.CalendarType calendarType, CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer) {
        GregorianCalendar today = new GregorianCalendar();
        selected = new CalendarDate(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
        OnSelectDateListener selecting = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                selected = date;
                for (Calendar calendar : calendars) {
                    calendar.showMonth(calendar.getSeedDate(), selected);
                }
                onSelectDateListener.onSelectDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                onSelectDateListener.onSelectOtherMonth(offset);
            }
        };
        for (int i = 0; i < 3; i++) {
            calendars.add(new Calendar(context, dayRenderer, selecting));
        }
    }

    public ArrayList<Calendar> getPagers() {
        return calendars;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = calendars.get(position % calendars.size());
        GregorianCalendar month = new GregorianCalendar();
        month.add(java.util.Calendar.MONTH, position - MonthPager.CURRENT_DAY_INDEX);
        calendar.showMonth(new CalendarDate(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH) + 1, 1), selected);
        container.removeView(calendar);
        container.addView(calendar);
        return calendar;
    }

    /** Nothing to do: instantiateItem moves the page view on when it is reused. */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
