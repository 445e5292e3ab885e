// Stand-in for the ldf CalendarView library (not served by any registry): the calendar kinds. The
// stand-in has the only ones used, a month view with weeks from Sunday.
package com.ldf.calendar.component;

public class CalendarAttr {

    public enum CalendarType {
        MONTH
    }

    public enum WeekArrayType {
        Sunday
    }
}
