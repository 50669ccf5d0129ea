package com.jalnelio.cy.calendarweatherbao.entity;

/**
 * PM2.5, a part of WeatherInfo that no reply fills yet.
 */
public class Pm25Info {
}
