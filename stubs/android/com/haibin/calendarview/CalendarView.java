/*
 * Stand-in for CalendarView (com.haibin.calendarview.CalendarView): a month view of days that the
 * user picks one day from. Written from this app's callers only (AddTemplateFileActivity).
 * It opens on the current month with today selected. A row of week day names (Sunday first) sits
 * above six week rows; tapping a day of the shown month selects it. scrollToPre/scrollToNext show
 * the month before/after, select its first day (or today, in the current month) and report the new
 * month to the OnMonthChangeListener.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        /** month: 1 for January ... 12 for December. */
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = Color.parseColor("#3993EC");

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private OnMonthChangeListener monthChangeListener;
    private final TextView[] dayViews = new TextView[42];

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = new Calendar(curYear, curMonth, curDay);
        buildGrid(context);
        showMonth();
    }

    private void buildGrid(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int cellHeight = (int) (40 * density);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        for (String name : WEEK_DAYS) {
            TextView tv = newCell(context);
            tv.setText(name);
            tv.setTextColor(Color.GRAY);
            header.addView(tv, new LayoutParams(0, cellHeight, 1f));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int d = 0; d < 7; d++) {
                final TextView tv = newCell(context);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object day = v.getTag();
                        if (day instanceof Integer) {
                            selected = new Calendar(shownYear, shownMonth, (Integer) day);
                            showMonth();
                        }
                    }
                });
                dayViews[week * 7 + d] = tv;
                row.addView(tv, new LayoutParams(0, cellHeight, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private static TextView newCell(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        return tv;
    }

    /** Fills the grid with the shown month's days and marks today and the selected day. */
    private void showMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayViews.length; i++) {
            TextView tv = dayViews[i];
            int day = i - lead + 1;
            if (day < 1 || day > days) {
                tv.setText("");
                tv.setTag(null);
                tv.setClickable(false);
                tv.setVisibility(INVISIBLE); // no day here: nothing to see or tap
                tv.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            tv.setText(String.valueOf(day));
            tv.setTag(day);
            tv.setClickable(true);
            tv.setVisibility(VISIBLE);
            boolean isSelected = selected.equals(new Calendar(shownYear, shownMonth, day));
            boolean isToday = shownYear == curYear && shownMonth == curMonth && day == curDay;
            tv.setBackgroundColor(isSelected ? SELECTED_COLOR : Color.TRANSPARENT);
            tv.setTextColor(isSelected ? Color.WHITE : isToday ? SELECTED_COLOR : Color.BLACK);
            tv.setTypeface(null, isToday ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void moveMonth(int delta) {
        int index = shownYear * 12 + (shownMonth - 1) + delta;
        shownYear = index / 12;
        shownMonth = index % 12 + 1;
        int day = (shownYear == curYear && shownMonth == curMonth) ? curDay : 1;
        selected = new Calendar(shownYear, shownMonth, day);
        showMonth();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
    }

    /** Shows the month before the shown one. */
    public void scrollToPre() {
        moveMonth(-1);
    }

    /** Shows the month after the shown one. */
    public void scrollToNext() {
        moveMonth(1);
    }

    /** This year (of today's date). */
    public int getCurYear() {
        return curYear;
    }

    /** This month (of today's date), 1 for January. */
    public int getCurMonth() {
        return curMonth;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** The day last selected: today at first. */
    public Calendar getSelectedCalendar() {
        return selected;
    }
}
