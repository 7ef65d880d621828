// Stand-in for the Tencent location SDK's DateUtils (a device's helper): calendar fields of a time and the time since boot. Written from its callers.
package com.tencent.map.geolocation.util;

import android.os.SystemClock;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class DateUtils {
    private DateUtils() {
    }

    private static Calendar at(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c;
    }

    public static int getYear(long timeMillis) {
        return at(timeMillis).get(Calendar.YEAR);
    }

    /** 1-12. */
    public static int getMonth(long timeMillis) {
        return at(timeMillis).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long timeMillis) {
        return at(timeMillis).get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(long timeMillis) {
        return at(timeMillis).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long timeMillis) {
        return at(timeMillis).get(Calendar.MINUTE);
    }

    public static int getSecond(long timeMillis) {
        return at(timeMillis).get(Calendar.SECOND);
    }

    /** Time since boot (deep sleep included) in the given unit. */
    public static long getBootTime(TimeUnit unit) {
        return unit.convert(SystemClock.elapsedRealtimeNanos(), TimeUnit.NANOSECONDS);
    }
}
