// Stand-in for the ldf CalendarView library (not served by any registry): how a day cell shows.
package com.ldf.calendar.component;

public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
