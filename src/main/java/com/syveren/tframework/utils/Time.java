/*
 * Plain holder, with no logic, for the day, hour, minute and second text of a countdown.
 */
package com.syveren.tframework.utils;

/**
 * 倒计时的天、时、分、秒（两位数字的文字）
 */
public class Time {
    public String day;
    public String hour;
    public String minutes;
    public String seconds;

    public Time() {
    }
}
