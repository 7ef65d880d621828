/*
 * Writes the caller's message and the throwable's stack trace to the Android error log under the
 * given tag.
 */
package core.tools.map.geo;

import android.util.Log;

/**
 * Logs exceptions caught while parsing GNSS/NMEA data, under the caller's tag.
 */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void logException(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
