/*
 * Reads the app's channel name from the meta-data in its own manifest.
 */
package com.jalnelio.cy.calendarweatherbao.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {
    /**
     * 渠道名, the manifest's meta-data UMENG_CHANNEL; "" when there is none. Throws when the
     * package can't be read.
     */
    public static String getChannel(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // Missing meta-data and a missing key both give null here; the next line turns that into
        // "", so callers never receive null.
        String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        return channel == null ? "" : channel;
    }
}
