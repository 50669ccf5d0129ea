/*
 * Formats a Calendar's day as a yyyy-MM-dd string.
 */
package com.jalnelio.cy.calendarweatherbao.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtil {
    /**
     * 日期的yyyy-MM-dd形式, the day's key in prefs and the almanac's date parameter.
     */
    public static String getDay(Calendar calendar) {
        // A new SimpleDateFormat for each call means no formatter is shared between threads.
        // Locale.US gives ASCII digits in any device locale, and the date is formatted in the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
