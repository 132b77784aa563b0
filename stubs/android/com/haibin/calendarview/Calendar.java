/*
 * Stand-in for CalendarView (com.haibin.calendarview.Calendar): one day of the calendar, with its
 * month counted from 1. Written from this app's callers only (AddTemplateFileActivity).
 */
package com.haibin.calendarview;

public class Calendar {

    private final int year;
    private final int month;
    private final int day;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    /** 1 for January ... 12 for December. */
    public int getMonth() {
        return month;
    }

    /** Day of the month, from 1. */
    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }
}
