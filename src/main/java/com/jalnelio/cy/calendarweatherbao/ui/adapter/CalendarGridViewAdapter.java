/*
 * Builds the month grid. The constructor lists every day from the Monday on or before the 1st, a
 * whole week at a time, until a week ends outside the month. getView draws seven weekday titles
 * and then those days. Days from other months get calendar_other_month text. The selected day and
 * today are found by comparing yyyy-MM-dd keys from CalendarUtil.getDay, and the selection wins
 * when a day is both.
 */
package com.jalnelio.cy.calendarweatherbao.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnelio.cy.calendarweatherbao.R;
import com.jalnelio.cy.calendarweatherbao.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 月视图的适配器: positions 0 to 6 hold the weekday titles, Monday first, then every day of the
 * weeks that the given date's month touches.
 */
public class CalendarGridViewAdapter extends BaseAdapter {
    private static final String[] WEEK_TITLES = {"一", "二", "三", "四", "五", "六", "日"};

    private final Activity activity;
    private final int month;
    private final ArrayList<Date> days = new ArrayList<>();
    /**
     * today is fixed when the adapter is built, so the day marked as today does not change while
     * this adapter is kept.
     */
    private final String today = CalendarUtil.getDay(Calendar.getInstance());
    private String selected = "";

    public CalendarGridViewAdapter(Activity activity, Calendar date) {
        this.activity = activity;
        // Cloning keeps the caller's Calendar unchanged while the walk below moves day forward.
        Calendar day = (Calendar) date.clone();
        month = day.get(Calendar.MONTH);
        day.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday = 1, so Monday = 2 needs no step back and Sunday six.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // The do-while always adds a first row. Example: a 1st on Wednesday (DAY_OF_WEEK 4) gives
        // (4+5)%7 = 2, so the walk starts two days earlier. For a 28-day month whose 1st is a
        // Monday, day reaches the next month's 1st after four rows, so the grid has exactly 28
        // days.
        do {
            for (int i = 0; i < 7; i++) {
                days.add(day.getTime());
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        } while (day.get(Calendar.MONTH) == month);
    }

    /**
     * Only the key is stored here; the grid shows the new selection once getView runs again for
     * the cells.
     */
    public void setSelectedDate(Calendar date) {
        selected = CalendarUtil.getDay(date);
    }

    @Override
    public int getCount() {
        // The seven titles come first, so a month spanning six weeks gives 7 + 42 = 49 cells.
        return WEEK_TITLES.length + days.size();
    }

    /**
     * The day of a cell; null for a weekday title.
     */
    @Override
    public Date getItem(int position) {
        return position < WEEK_TITLES.length ? null : days.get(position - WEEK_TITLES.length);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same recycled view can serve a title and later a day, so both branches below reset
        // the typeface, and the background and text colour are set for every cell.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(activity);
            cell.setGravity(Gravity.CENTER);
            // Each row is 40 dp tall, converted to pixels by density, so a density of 2 gives 80
            // px.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (40 * activity.getResources().getDisplayMetrics().density)));
        }
        Date date = getItem(position);
        // 0 is a fully transparent colour, kept for a day that is neither selected nor today and
        // for every title.
        int color = 0;
        boolean otherMonth = false;
        if (date == null) {
            // A title cell's position is 0 to 6, so it indexes WEEK_TITLES directly.
            cell.setText(WEEK_TITLES[position]);
            cell.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            Calendar day = Calendar.getInstance();
            day.setTime(date);
            cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            cell.setTypeface(Typeface.DEFAULT);
            otherMonth = day.get(Calendar.MONTH) != month;
            String key = CalendarUtil.getDay(day);
            if (key.equals(selected)) {
                color = activity.getResources().getColor(R.color.calendar_selected);
            } else if (key.equals(today)) {
                color = activity.getResources().getColor(R.color.calendar_today);
            }
        }
        cell.setBackgroundColor(color);
        cell.setTextColor(activity.getResources().getColor(otherMonth
                ? R.color.calendar_other_month : android.R.color.black));
        return cell;
    }
}
