/*
 * Formats times for the street screens. getCurrentTime stamps pictures with PICTURE_TIME_PATTERN.
 * msToTime renders a duration in milliseconds through unitFormat, which pads a value to two
 * digits.
 */
package com.tencent.easyearn.streetbasev2.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the street library. Picture times are stored as "yyyy/MM/dd HH:mm:ss", the
 * layout the edit pages parse them back with.
 */
public class DateUtils {

    public static final String PICTURE_TIME_PATTERN = "yyyy/MM/dd HH:mm:ss";

    /**
     * 将获取的当前时间格式化后返回
     */
    public static String getCurrentTime() {
        // A new SimpleDateFormat on each call, since that class is not safe to share across
        // threads. Locale.CHINA fixes the digits and layout whatever the device locale is.
        return new SimpleDateFormat(PICTURE_TIME_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 将毫秒格式的时间转换为小时分钟秒: "mm:ss", or "HH:mm:ss" from one hour on; zero and
     * negative durations read "00:00".
     */
    public static String msToTime(long time) {
        if (time <= 0) {
            return "00:00";
        }
        // Whole seconds only, so a remainder under 1000 ms is dropped: 59,999 ms gives "00:59".
        long seconds = time / 1000;
        long minute = seconds / 60;
        if (seconds < 60) {
            return "00:" + unitFormat(seconds);
        } else if (minute < 60) {
            return unitFormat(minute) + ":" + unitFormat(seconds % 60);
        }
        // Example: 3,725,000 ms gives 3725 s and 62 min, then 1 h and 2 min, so the result is
        // "01:02:05".
        long hour = minute / 60;
        minute %= 60;
        return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(seconds % 60);
    }

    /**
     * 保证数字显示两位
     */
    public static String unitFormat(long time) {
        // Only 0 to 9 are padded. Negative values and values of 10 or more pass unchanged: 120
        // hours reads "120".
        if (time >= 0 && time < 10) {
            return "0" + time;
        }
        return String.valueOf(time);
    }
}
