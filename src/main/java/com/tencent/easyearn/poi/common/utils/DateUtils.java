/*
 * Formats the current moment in three fixed patterns, and each call builds a fresh
 * SimpleDateFormat, so no formatter is ever shared between threads.
 */
package com.tencent.easyearn.poi.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current date and time as text: for log reports (getCurrentDate), pictures (getCurrentTime,
 * as the current version's DateUtils writes it) and file names (currentTimeString, digits only).
 */
public class DateUtils {

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String currentTimeString() {
        // Gives fourteen digits with no separators, so names built from it sort in time order.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
