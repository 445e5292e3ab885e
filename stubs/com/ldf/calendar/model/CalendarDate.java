// Stand-in for the ldf CalendarView library (not served by any registry): a date with its month from 1.
package com.ldf.calendar.model;

public class CalendarDate {

    private final int year;
    private final int month;
    private final int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
