/*
 * The varargs d formats with String.format, then passes the text to d(String), whose body is
 * empty.
 */
package com.jalnelio.cy.calendarweatherbao.utils;

public class Logr {
    public static void d(String s, Object... args) {
        d(String.format(s, args));
    }

    public static void d(String s) {
    }
}
