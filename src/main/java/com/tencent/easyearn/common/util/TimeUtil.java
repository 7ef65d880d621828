/*
 * Formats a second count as minutes and seconds, and hands server time strings to
 * DateUtils.formatDate with a fixed pattern.
 */
package com.tencent.easyearn.common.util;

import java.util.Locale;

/**
 * Durations and server times as display text.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** A duration in seconds as "mm:ss" (minutes may pass 59). */
    public static String formatSeconds(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Locale.US keeps the digits ASCII; for example, 3725 gives 62:05 and a negative input
        // gives 00:00.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A server time as "yyyy-MM-dd HH:mm". */
    public static String formatTime(String time) {
        return DateUtils.formatDate("yyyy-MM-dd HH:mm", time);
    }

    /** A server time as "yyyy年MM月dd日 HH:mm". */
    public static String getChineseDayTimeStr(String time) {
        return DateUtils.formatDate("yyyy年MM月dd日 HH:mm", time);
    }

    /** A server time as "yyyy-MM-dd HH:mm:ss". */
    public static String getEnglishDayTimeStr(String time) {
        return DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", time);
    }
}
