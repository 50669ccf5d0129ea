/*
 * A GridView with seven equally stretched columns and one-pixel gaps, which measures as tall as
 * all its rows instead of scrolling on its own.
 */
package com.jalnelio.cy.calendarweatherbao.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;

/**
 * 日历的月视图: seven columns, as tall as all its rows, since it sits in the news list's header.
 */
public class CalendarGridView extends GridView {

    public CalendarGridView(Context context) {
        super(context);
        setNumColumns(7);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setGravity(Gravity.CENTER);
        setVerticalSpacing(1);
        setHorizontalSpacing(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the size bits of a MeasureSpec hold, and
        // AT_MOST with it lets the grid take the full height its rows need.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
