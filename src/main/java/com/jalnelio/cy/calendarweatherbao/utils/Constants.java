/*
 * Holds shared constants: SP_NAME names the private preferences file that every SPHelper method
 * opens, and the position IDs are plain static fields, not final, so code can reassign them while
 * running.
 */
package com.jalnelio.cy.calendarweatherbao.utils;

public class Constants {
    public static final String SP_NAME = "CalendarWeatherBao";
    public static final String CHANNEL = "channel";
    public static final String CHANNEL_BAIDU = "baidu";

    public static final String APPID = "YOUR_APP_ID";

    public static String SplashPosID = "YOUR_SPLASH_POS_ID";
    public static String APPWallPosID = "YOUR_APP_WALL_POS_ID";
    public static String BannerPosID = "YOUR_BANNER_POS_ID";
    public static String RubbishNativePosID = "YOUR_RUBBISH_NATIVE_POS_ID";
    public static String MemoryNativePosID = "YOUR_MEMORY_NATIVE_POS_ID";
    public static String exitNativePosID = "YOUR_EXIT_NATIVE_POS_ID";
}
