/*
 * Holds one coming day of a weather reply, filled through its setters. WeatherFragment reads its
 * date, week, weather and temperature to build one row of the forecast list.
 */
package com.jalnelio.cy.calendarweatherbao.entity;

/**
 * 未来天气
 */
public class FutureWeatherInfo {
    private String date;
    private String nongli;
    private String week;
    private String temperature;
    private String weather;
    /**
     * weatherID is the only int field here, so it reads 0 until setWeatherID is called; every
     * other field stays null until set.
     */
    private int weatherID;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setNongli(String nongli) {
        this.nongli = nongli;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeek() {
        return week;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeatherID(int weatherID) {
        this.weatherID = weatherID;
    }
}
