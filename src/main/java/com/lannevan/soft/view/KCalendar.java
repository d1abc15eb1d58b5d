/*
 * Draws a month calendar as a weekday header row over six rows of seven day cells, all built once
 * in the constructor. fill rewrites every cell whenever the shown month or the marks change.
 * showCalendar is the one path that moves the month: horizontal flings reach it through nextMonth
 * and lastMonth, and outside callers call it directly. It refills the cells before notifying the
 * listener. Marks map a yyyy-MM-dd key to a drawable resource id, which fill sets as that cell's
 * background.
 */
package com.lannevan.soft.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历：星期标题 + 6行7列日期；日期可加标记背景，左右滑动切换月份。
 */
public class KCalendar extends LinearLayout {
    /**
     * The header starts on Sunday to match fill's offset DAY_OF_WEEK - 1, where Sunday (1) lands
     * in column 0.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * 6×7 cells cover any month: a 31-day month starting on Saturday needs offset 6 + 31 = 37
     * cells.
     */
    private final TextView[] days = new TextView[42];
    /**
     * Keys must match fill's zero-padded format exactly, e.g. 2024-03-05. A later addMarks for the
     * same date replaces its id.
     */
    private final Map<String, Integer> marks = new HashMap<String, Integer>();
    private final GestureDetector gestureDetector;
    private int calendarYear;
    /**
     * 1-based (1..12), unlike Calendar.MONTH.
     */
    private int calendarMonth;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 40dp converted to pixels; at density 2 each row is 80 px tall.
        int cellHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout week = newRow(context, cellHeight);
        for (String w : WEEK) {
            newCell(week, w).setTextColor(Color.GRAY);
        }
        for (int r = 0; r < 6; r++) {
            LinearLayout row = newRow(context, cellHeight);
            for (int c = 0; c < 7; c++) {
                days[r * 7 + c] = newCell(row, "");
            }
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly-horizontal flings change the month; vertical ones are left
                // unhandled.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A negative X velocity is a right-to-left swipe, which moves forward a month.
                if (velocityX < 0) {
                    nextMonth();
                } else {
                    lastMonth();
                }
                return true;
            }
        });
        Calendar today = Calendar.getInstance();
        calendarYear = today.get(Calendar.YEAR);
        // +1 converts Calendar's 0-based month to the 1-based month used here.
        calendarMonth = today.get(Calendar.MONTH) + 1;
        fill();
    }

    private LinearLayout newRow(Context context, int height) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return row;
    }

    private TextView newCell(LinearLayout row, String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        // Width 0 with weight 1 splits the row evenly among its seven cells.
        row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return cell;
    }

    /**
     * 显示某年某月，month从1开始
     */
    public void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        // The cells are refilled first, so a listener that reads the view sees the new month.
        fill();
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    private void nextMonth() {
        // Month 12 → year + 1 and 12 % 12 + 1 = 1; month 5 → same year, month 6.
        showCalendar(calendarMonth == 12 ? calendarYear + 1 : calendarYear, calendarMonth % 12 + 1);
    }

    private void lastMonth() {
        // Month 1 wraps to month 12 of the previous year; otherwise the month just drops by one.
        showCalendar(calendarMonth == 1 ? calendarYear - 1 : calendarYear, calendarMonth == 1 ? 12 : calendarMonth - 1);
    }

    /**
     * 给日期（yyyy-MM-dd）加标记背景
     */
    public void addMarks(List<String> dates, int id) {
        for (String date : dates) {
            marks.put(date, id);
        }
        // Refills once after all dates are stored, not once per date.
        fill();
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        this.onCalendarDateChangedListener = listener;
    }

    private void fill() {
        Calendar c = Calendar.getInstance();
        // clear drops the current time fields, so only the year, month and day set next count.
        c.clear();
        c.set(calendarYear, calendarMonth - 1, 1);
        // Column of day 1: a month starting on Wednesday (DAY_OF_WEEK 4) gives first = 3, so
        // days[3] shows 1.
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        // The month's real length, e.g. 29 for February in a leap year.
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < days.length; i++) {
            int day = i - first + 1;
            TextView cell = days[i];
            // Cells are reused across months, so cells outside 1..count must have their text and
            // mark cleared.
            if (day < 1 || day > count) {
                cell.setText("");
                cell.setBackgroundResource(0);
                continue;
            }
            cell.setText(String.valueOf(day));
            // Locale.US keeps the digits ASCII, so the key matches the keys given to addMarks.
            Integer mark = marks.get(String.format(Locale.US, "%04d-%02d-%02d", calendarYear, calendarMonth, day));
            // Resource 0 removes any background left from an earlier fill.
            cell.setBackgroundResource(mark == null ? 0 : mark);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector; its result decides whether the view keeps the gesture.
        return gestureDetector.onTouchEvent(event);
    }
}
