/*
 * Receives month changes as a year and month, and picked days as start-of-day epoch milliseconds.
 */
package com.valdanix.common.view.calendar;

public interface OnCalendarOperationListener {

    void onSelectMonth(int year, int month);

    void onSelectDay(long date);

}
