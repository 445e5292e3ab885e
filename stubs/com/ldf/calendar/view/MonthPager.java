// Stand-in for the ldf CalendarView library (not served by any registry): the pager of months; page
// CURRENT_DAY_INDEX is this month, and each page before or after it one month earlier or later.
package com.ldf.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MonthPager extends ViewPager {

    public static final int CURRENT_DAY_INDEX = 1000;

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }
}
