/*
 * Holds four constant plain-HTTP endpoint strings, one each for calendar, weather, news and joke
 * requests; KeyHelper holds a key for each of the same four.
 */
package com.jalnelio.cy.calendarweatherbao.utils;

public class UrlHelper {
    /**
     * 获取日历相关URL
     */
    public static final String CALENDAR_URL = "http://v.juhe.cn/laohuangli/d";
    /**
     * 获取天气URL
     */
    public static final String WEATHER_URL = "http://op.juhe.cn/onebox/weather/query";
    /**
     * 获取新闻URL
     */
    public static final String NEWS_URL = "http://v.juhe.cn/toutiao/index";
    /**
     * 获取笑话URL
     */
    public static final String JOKE_URL = "http://japi.juhe.cn/joke/content/text.from";
}
