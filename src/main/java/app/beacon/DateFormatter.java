/*
 * Builds SimpleDateFormat instances fixed to Locale.ENGLISH. create and getFormat are aliases of
 * forPattern.
 */
package app.beacon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats of log and file names, always in English digits.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static SimpleDateFormat forPattern(String pattern) {
        // A new instance is made on every call, because SimpleDateFormat holds mutable parsing
        // state and is not meant to be shared between threads.
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    public static SimpleDateFormat create(String pattern) {
        return forPattern(pattern);
    }

    public static SimpleDateFormat getFormat(String pattern) {
        return forPattern(pattern);
    }

    public static String format(String pattern, long timeMs) {
        return forPattern(pattern).format(new Date(timeMs));
    }
}
