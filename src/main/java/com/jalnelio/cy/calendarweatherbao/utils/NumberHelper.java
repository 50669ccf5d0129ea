/*
 * Pads an int to at least two digits with the DecimalFormat pattern "00": 5 gives "05", 12 gives
 * "12" and 123 gives "123".
 */
package com.jalnelio.cy.calendarweatherbao.utils;

import java.text.DecimalFormat;

public class NumberHelper {
    /**
     * 参数不满两位前面补零
     * @param number
     * @return
     */
    public static String leftPadTwoZero(int number){
        DecimalFormat decimalFormat=new DecimalFormat("00");
        return decimalFormat.format(number);
    }
}
