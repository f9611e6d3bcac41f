/*
 * Turns a millisecond countdown into zero-padded hour, minute and second text.
 */
package com.syveren.tframework.utils;

/**
 * 时间格式化
 */
public class TimeTools {

    /**
     * 倒计时剩余毫秒数显示为 时:分:秒（如 "26:03:09"，小时不按天折算），负数显示 "00:00:00"
     */
    public static String getCountTimeByLong(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        // Sub-second remainders are dropped. For example, 93,789,000 ms is 93,789 s, which gives
        // 26 hours with 189 s left over, so 3 minutes and 9 seconds.
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
}
