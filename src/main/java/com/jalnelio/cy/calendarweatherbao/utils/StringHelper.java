/*
 * Tests a string for null or zero length.
 */
package com.jalnelio.cy.calendarweatherbao.utils;

public class StringHelper {
    /**
     * null and "" are empty; whitespace is not.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
