/*
 * A thin facade: every method except sum forwards to Logger2, so the debug switch, the PdrLog
 * callback and the record stream are the same for both classes.
 */
package app.beacon;

import java.util.Collection;

/**
 * Logging front of the indoor particle filter and floor filter; same switches and outputs as
 * Logger2.
 */
public final class Logger {
    private Logger() {
    }

    public static boolean isDebugEnabled() {
        return Logger2.isDebugEnabled();
    }

    public static void log(int priority, String tag, String message, Throwable t) {
        Logger2.log(priority, tag, message, t);
    }

    public static void logError(String tag, String message, Throwable t) {
        Logger2.logError(tag, message, t);
    }

    public static void record(String category, String message) {
        Logger2.record(category, message);
    }

    public static boolean isEmpty(Collection<?> c) {
        return Logger2.isEmpty(c);
    }

    public static double norm(double[] v) {
        return Logger2.norm(v);
    }

    /**
     * Sums in array order with no scaling; an empty array gives 0.0, and a null array throws
     * NullPointerException from the loop.
     */
    public static double sum(double[] values) {
        double s = 0.0d;
        for (double v : values) {
            s += v;
        }
        return s;
    }
}
