/*
 * Formats a count of seconds as zero-padded hours, minutes and seconds joined by colons.
 */
package com.wf.dance.util;

/**
 * 时间工具类
 */
public class TimeUtil {

    /**
     * 将秒转换成 xx:xx:xx
     */
    public static String seconds2HH_mm_ss(long second) {
        long hour = 0;
        long mimute = 0;
        long last = 0;
        // For 3725 this gives hour 1, remainder 125, minute 2 and second 5, so "01:02:05". Hours
        // are not capped, so 360000 gives "100:00:00".
        if (second >= 3600) {
            hour = second / 3600;
            last = second % 3600;
            if (last != 0) {
                if (last >= 60) {
                    mimute = last / 60;
                    last = last % 60;
                    if (last == 0)
                        last = 0;
                }
            }
        } else {
            mimute = second / 60;
            last = second % 60;
            if (last != 0) {
            } else {
                last = 0;
            }
        }
        return (hour < 10 ? "0" + hour : hour + "") + ":" + (mimute < 10 ? "0" + mimute : mimute + "") + ":" +
                (last < 10 ? "0" + last : last + "");
    }
}
