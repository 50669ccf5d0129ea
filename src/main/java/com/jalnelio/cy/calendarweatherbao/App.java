/*
 * Sets up process-wide services when the app starts and exposes them through static getters: the
 * xUtils framework, one shared image-loading option set, a location service, the vibrator, the
 * Baidu map SDK and channel-tagged analytics. The static fields stay null until onCreate has run,
 * so the getters are only meaningful after the Application has been created.
 */
package com.jalnelio.cy.calendarweatherbao;

import android.app.Application;
import android.app.Service;
import android.os.Vibrator;

import com.baidu.mapapi.SDKInitializer;
import com.umeng.analytics.MobclickAgent;
import com.jalnelio.cy.calendarweatherbao.utils.ChannelUtil;
import com.jalnelio.cy.calendarweatherbao.utils.Constants;
import com.jalnelio.cy.calendarweatherbao.utils.SPHelper;
import com.jalnelio.cy.calendarweatherbao.utils.location.LocationService;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class App extends Application {

	private static App instance = null;
	private static ImageOptions options = null;

    /**百度定位SDK*/
    private static LocationService locationService;
	/**震动提醒*/
    private static Vibrator mVibrator;

	/**
	 * Assigning here means getInstance returns this object as soon as the framework constructs it,
	 * before onCreate runs; onCreate assigns it again through setInstance.
	 */
	public App() { instance = this; }

	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(this);
		App.setInstance(this);
		options = new ImageOptions.Builder()
				.setLoadingDrawableId(R.mipmap.ic_launcher)
				.setUseMemCache(true)
				.setCircular(false)
				.build();

        /***定位***/
        locationService = new LocationService(App.getInstance());
        mVibrator =(Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());

		try {
			// The channel string is split on ';' and only the first piece is saved and used as the
			// analytics channel, e.g. "abc;def" gives "abc". An empty channel skips analytics
			// entirely; if any step throws, analytics starts under the channel "default".
			String channel = ChannelUtil.getChannel(this);
			if (!channel.isEmpty()) {
				String temp[] = channel.split(";");
				SPHelper.saveString(App.getInstance(),Constants.CHANNEL,temp[0]);
				MobclickAgent.startWithConfigure(
						new MobclickAgent.UMAnalyticsConfig(App.this, "YOUR_UMENG_APPKEY", temp[0]));
			}
		} catch (Exception e) {
			MobclickAgent.startWithConfigure(
					new MobclickAgent.UMAnalyticsConfig(App.this, "YOUR_UMENG_APPKEY", "default"));
		}
	}

	public static App getInstance() { return instance; }

	public static void setInstance(App instance) { App.instance = instance; }

	public static ImageOptions getOptions() { return options; }
	
	/**
     * @return locationService
     */
    public static LocationService getLocationService(){
        return locationService;
    }

    /**
     * @return mVibrator
     */
    public static Vibrator getVibrator(){
        return mVibrator;
    }

}
