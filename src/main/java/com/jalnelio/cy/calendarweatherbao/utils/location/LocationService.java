/*
 * Wraps one location client that is asked to return the address along with the position. Callers
 * register a listener and call start; they stop the client and unregister when they are done.
 */
package com.jalnelio.cy.calendarweatherbao.utils.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务, one Baidu LocationClient for the whole app, asking for the address with the location.
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // WeatherFragment reads the city from each location, and the city comes with the address
        // that this option requests.
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
