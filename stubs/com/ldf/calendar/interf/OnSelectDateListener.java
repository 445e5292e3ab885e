// Stand-in for the ldf CalendarView library (not served by any registry): a tapped day, and the
// month step (-1 or 1) when the day belongs to a neighbouring month.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {

    void onSelectDate(CalendarDate date);

    void onSelectOtherMonth(int offset);
}
