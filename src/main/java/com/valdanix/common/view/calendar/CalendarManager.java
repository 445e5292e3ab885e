/*
 * Builds and wires a month calendar from the com.ldf.calendar library: a day view from the
 * custom_day layout, an adapter in month mode with weeks starting on Sunday, and a MonthPager set
 * up to use it. Day taps become start-of-day milliseconds for OnCalendarOperationListener, taps on
 * another month's days move the pager, and page changes report the shown year and month.
 * initDefaultConfig returns the adapter it attached.
 */
package com.valdanix.common.view.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.valdanix.common.library.R;

import java.util.ArrayList;

public class CalendarManager {

    public static CustomDayView getCustomDayView(Context context) {
        return new CustomDayView(context, R.layout.custom_day);
    }

    public static CalendarViewAdapter getCalendarViewAdapter(Context context,
            OnSelectDateListener onSelectDateListener) {
        return getCalendarViewAdapter(context, getCustomDayView(context), onSelectDateListener);
    }

    public static CalendarViewAdapter getCalendarViewAdapter(Context context, CustomDayView customDayView,
            OnSelectDateListener onSelectDateListener) {
        // Month layout with Sunday as the first weekday; the supplied day view gives each cell its
        // look.
        return new CalendarViewAdapter(context, onSelectDateListener, CalendarAttr.CalendarType.MONTH,
                CalendarAttr.WeekArrayType.Sunday, customDayView);
    }

    public static CalendarViewAdapter initDefaultConfig(Context context, final MonthPager calendar_view, final
            OnCalendarOperationListener onCalendarOperationListener) {
        final CalendarViewAdapter calendarViewAdapter = getCalendarViewAdapter(context, new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                // With no listener the conversion is skipped and the tap is ignored here.
                if (onCalendarOperationListener != null) {
                    long time = processMonthPagerCalendar(date);
                    onCalendarOperationListener.onSelectDay(time);
                }
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                // The offset from the adapter is forwarded unchanged to the pager.
                calendar_view.selectOtherMonth(offset);
            }
        });
        calendar_view.setAdapter(calendarViewAdapter);
        // The adapter is attached first so this index has pages to point at.
        calendar_view.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        calendar_view.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages by their offset: position 0 gives alpha 1, 0.75 gives sqrt(0.25) =
                // 0.5, and 1 gives 0.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        calendar_view.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (onCalendarOperationListener != null) {
                    ArrayList<Calendar> pagers = calendarViewAdapter.getPagers();
                    // The adapter keeps a fixed list of pagers, so the position wraps by modulo;
                    // with 3 pagers, position 7 maps to pager 1.
                    Calendar calendar = pagers.get(position % pagers.size());
                    if (calendar != null) {
                        CalendarDate seedDate = calendar.getSeedDate();
                        // Year and month come from that pager's seed date.
                        onCalendarOperationListener.onSelectMonth(seedDate.getYear(), seedDate.getMonth());
                    }
                }
            }
        });
        return calendarViewAdapter;
    }

    // Start of the selected day in milliseconds
    private static long processMonthPagerCalendar(CalendarDate date) {
        java.util.Calendar instance = java.util.Calendar.getInstance();
        // CalendarDate months are treated as 1-based and java.util.Calendar's as 0-based, so month
        // 3 becomes index 2; the time of day is zeroed in the default time zone.
        instance.set(date.getYear(), date.getMonth() - 1, date.getDay(), 0, 0, 0);
        // The six-argument set keeps the milliseconds from the current time taken by getInstance,
        // so they are cleared separately.
        instance.set(java.util.Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

}
