/*
 * Holds the current weather part of a weather reply, mostly as received strings. WeatherFragment
 * reads city_name, temperature, info, direct, power, humidity and date to fill its header. The
 * fragment appends its own units, so temperature and humidity are shown as bare numbers followed
 * by a suffix.
 */
package com.jalnelio.cy.calendarweatherbao.entity;

/**
 * 实时天气
 */
public class RealTimeInfo {
    private String city_code;
    private String city_name;
    private String dataUptime;
    private String date;
    private String direct;
    /**
     * humidity is shown as "湿度 " + humidity + "%", so a value of 60 reads 湿度 60%.
     */
    private String humidity;
    private String img;
    private String info;
    private String moon;
    /**
     * power is shown after direct, joined by one space, in the fragment's wind line.
     */
    private String power;
    /**
     * temperature gets "°" appended when shown, so a value of 21 shows as 21°.
     */
    private String temperature;
    private String time;
    /**
     * week is an int, unlike the other fields, and reads 0 until setWeek is called.
     */
    private int week;

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setDataUptime(String dataUptime) {
        this.dataUptime = dataUptime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getDirect() {
        return direct;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public void setMoon(String moon) {
        this.moon = moon;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPower() {
        return power;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
