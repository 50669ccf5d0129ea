/*
 * Holds four constant key strings, one each for calendar, weather, news and joke requests.
 */
package com.jalnelio.cy.calendarweatherbao.utils;

public class KeyHelper {
    /**
     * 日历KEY
     */
    public static final String CALENDAR_KEY = "YOUR_CALENDAR_KEY";
    /**
     * 天气KEY
     */
    public static final String WEATHER_KEY = "YOUR_WEATHER_KEY";
    /**
     * 新闻KEY
     */
    public static final String NEWS_KEY = "YOUR_NEWS_KEY";
    /**
     * 笑话KEY
     */
    public static final String JOKE_KEY = "YOUR_JOKE_KEY";
}
