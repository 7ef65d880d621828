/*
 * Formats the current time or a given millisecond time as text, through EDate or a new
 * SimpleDateFormat per call that uses the default locale and time zone.
 */
package com.tencent.routebase.utils;

import com.tencent.jasmine.utils.date.EDate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {
    public static final String FORMAT_NORMAL = "yyyy年MM月dd日 HH:mm:ss";
    /**
     * hh is the 12-hour field, so 15:05 prints as 03:05 with no AM/PM marker, while the other
     * patterns use 24-hour HH.
     */
    public static final String FORMAT_DIGITAL = "yyyy-MM-dd hh:mm:ss";
    //毫秒级 24小时
    public static final String FORMAT_MILLSECOND = "yyyy-MM-dd HH:mm:ss.SSS";

    public static String format(String pattern) {
        return new EDate().format(pattern);
    }

    public static String format(String pattern, long format) {
        return new EDate(format).format(pattern);
    }

    public static String getTimeString(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    public static String getDigitalTimeString(String digitalFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(digitalFormat);
        return sdf.format(new Date());
    }

    public static String getDigitalTimeString(String digitalFormat, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(digitalFormat);
        // time is boxed as a Long, which DateFormat reads as milliseconds since the epoch.
        return sdf.format(time);
    }
}
