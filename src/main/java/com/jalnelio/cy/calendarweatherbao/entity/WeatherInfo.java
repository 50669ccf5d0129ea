/*
 * Plain holder that groups one weather result into current conditions, living-index info, a list
 * of upcoming days and air-quality data, each read and replaced through a getter/setter pair.
 */
package com.jalnelio.cy.calendarweatherbao.entity;

import java.util.List;

/**
 * 天气信息
 */

public class WeatherInfo {

    private RealTimeInfo realTimeInfo;

    private LifeInfo lifeInfo;

    /**
     * No field has a default, so each getter returns null until its setter has been called.
     */
    private List<FutureWeatherInfo> futureWeatherInfos;

    private Pm25Info pm25Info;

    public RealTimeInfo getRealTimeInfo() {
        return realTimeInfo;
    }

    public void setRealTimeInfo(RealTimeInfo realTimeInfo) {
        this.realTimeInfo = realTimeInfo;
    }

    public LifeInfo getLifeInfo() {
        return lifeInfo;
    }

    public void setLifeInfo(LifeInfo lifeInfo) {
        this.lifeInfo = lifeInfo;
    }

    public List<FutureWeatherInfo> getFutureWeatherInfos() {
        return futureWeatherInfos;
    }

    public void setFutureWeatherInfos(List<FutureWeatherInfo> futureWeatherInfos) {
        this.futureWeatherInfos = futureWeatherInfos;
    }

    public Pm25Info getPm25Info() {
        return pm25Info;
    }

    public void setPm25Info(Pm25Info pm25Info) {
        this.pm25Info = pm25Info;
    }
}
