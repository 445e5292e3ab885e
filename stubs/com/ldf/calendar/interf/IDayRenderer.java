// Stand-in for the ldf CalendarView library (not served by any registry): the View that shows one
// day cell; the calendar makes one copy per cell and hands each its day (see view.DayView).
package com.ldf.calendar.interf;

import com.ldf.calendar.model.Day;

public interface IDayRenderer {

    void setDay(Day day);

    /** Shows the current day. */
    void refreshContent();

    IDayRenderer copy();
}
