/*
 * Sends every leveled call through one log method that feeds the optional PdrLog callback and,
 * when the switch or the priority allows, android.util.Log. Category records go to ErrorFormatter
 * first and are then mirrored as INFO lines. The many alias methods only fix a priority or forward
 * to record, so they all share the single enabled flag. The remaining static helpers are
 * stateless, except for the two public scratch arrays that the step detector shares through this
 * class.
 */
package app.beacon;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.Closeable;
import java.util.Collection;

/**
 * The engine's logging front: leveled log lines go to android.util.Log (and to the PdrLog
 * callback when one is set), category records ("PDR", "FUS", "GPS" ...) go to ErrorFormatter's
 * record stream. It also holds the small vector statistics the step detector works with and the
 * flat-earth offset conversions of the indoor fusion.
 */
public final class Logger2 {
    /**
     * Tag used for android.util.Log when the caller passes a null tag.
     */
    private static final String PREFIX = "TxLoc";
    /**
     * Equatorial earth radius in metres. The offset conversions treat the earth as a sphere of
     * this radius and scale east distances by cos(refLat).
     */
    private static final double EARTH_RADIUS = 6378137.0d;

    /**
     * Debug logging switch; warnings and errors are always written.
     */
    public static volatile boolean enabled = false;

    /**
     * Shared scratch buffers of the step detector: the autocorrelation of the current window and
     * the {period, quality} result derived from it.
     */
    public static double[] autocorrelation;
    public static double[] periodResult;

    private Logger2() {
    }

    /**
     * isEnabled, isDebug, isDebugEnabled, isLogEnabled, isLoggable and getConfig all read the same
     * flag, so turning it on or off switches every caller together.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static boolean isLogEnabled() {
        return enabled;
    }

    public static boolean isLoggable() {
        return enabled;
    }

    /**
     * Native engines are told to write their own logs only while logging is on.
     */
    public static boolean getConfig() {
        return enabled;
    }

    /**
     * The two outputs have separate gates. The callback, when one is set, receives every call
     * whatever the switch. android.util.Log only gets WARN and above unless enabled is set. For
     * example, a DEBUG line with enabled false reaches the callback but is not printed.
     */
    public static void log(int priority, String tag, String message, Throwable t) {
        LogCallback callback = PdrLog.getCallback();
        if (callback != null) {
            // The four-argument callback overload is used only when a throwable is present, so
            // plain messages arrive through the three-argument form.
            if (t == null) {
                callback.log(priority, tag, message);
            } else {
                callback.log(priority, tag, message, t);
            }
        }
        if (!enabled && priority < Log.WARN) {
            return;
        }
        try {
            // A null message prints as "null". With a throwable, its stack trace follows on new
            // lines.
            String text = t == null ? String.valueOf(message) : message + '\n' + Log.getStackTraceString(t);
            Log.println(priority, tag == null ? PREFIX : tag, text);
        } catch (Throwable ignored) {
            // android.util.Log is unavailable on a plain JVM; logging must never break the engine.
        }
    }

    public static void log(String tag, String message) {
        log(Log.DEBUG, tag, message, null);
    }

    public static void log(String tag, String message, Throwable t) {
        // Without a throwable this is a DEBUG line. With one it is raised to WARN, so it is
        // printed even while debug logging is off.
        log(t == null ? Log.DEBUG : Log.WARN, tag, message, t);
    }

    public static void logWithLevel(int priority, String tag, String message, Throwable t) {
        log(priority, tag, message, t);
    }

    public static void logMessage(String tag, String message) {
        log(Log.INFO, tag, message, null);
    }

    public static void logThrowable(String tag, String message, Throwable t) {
        log(Log.WARN, tag, message, t);
    }

    public static void debug(String tag, String message) {
        log(Log.DEBUG, tag, message, null);
    }

    public static void warn(String tag, String message) {
        // Unlike error, a warning is also written to the record stream under its tag.
        log(Log.WARN, tag, message, null);
        ErrorFormatter.record(tag, message);
    }

    public static void error(String tag, String message) {
        log(Log.ERROR, tag, message, null);
    }

    public static void error(String tag, String message, Throwable t) {
        log(Log.ERROR, tag, message, t);
    }

    public static void logError(String tag, String message) {
        log(Log.ERROR, tag, message, null);
    }

    public static void logError(String tag, String message, Throwable t) {
        log(Log.ERROR, tag, message, t);
    }

    public static void logException(String tag, String message, Throwable t) {
        log(Log.ERROR, tag, message, t);
    }

    /**
     * Category records: one line per event in the record stream, e.g. ("PDR", "stop").
     */
    public static void record(String category, String message) {
        // The record is written whatever the debug switch says. The mirrored INFO line is below
        // WARN, so it reaches android.util.Log only while enabled is set.
        ErrorFormatter.record(category, message);
        log(Log.INFO, category, message, null);
    }

    public static void info(String category, String message) {
        // info, finfo, logEvent, event, trace and report are all plain aliases of record.
        record(category, message);
    }

    public static void finfo(String tag, String message) {
        record(tag, message);
    }

    public static void logEvent(String category, String message) {
        record(category, message);
    }

    public static void event(String category, String message) {
        record(category, message);
    }

    public static void trace(String category, String message) {
        record(category, message);
    }

    public static void report(String category, String message) {
        record(category, message);
    }

    /**
     * Stops the thread's looper once the handler's queue is dropped.
     */
    public static void releaseThread(HandlerThread thread, Handler handler) {
        if (handler != null) {
            // Clearing the handler removes its own queued messages and callbacks. quit then stops
            // the looper without delivering anything still pending.
            handler.removeCallbacksAndMessages(null);
        }
        if (thread != null) {
            thread.quit();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Any failure on close is swallowed, runtime exceptions included, so this never
                // throws.
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        // trim drops all characters up to and including space, so "  \t" counts as blank.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(double[] values) {
        return values == null || values.length == 0;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean anyNull(Object[] objects) {
        // A null array is treated as containing a null, so allNotNull returns false for it.
        if (objects == null) {
            return true;
        }
        for (Object o : objects) {
            if (o == null) {
                return true;
            }
        }
        return false;
    }

    public static boolean allNotNull(Object... objects) {
        return !anyNull(objects);
    }

    public static double dot(double[] a, double[] b) {
        double sum = 0.0d;
        // Only the overlapping length is used. For example, dot({1,2,3},{4,5}) = 1*4 + 2*5 = 14.
        int n = Math.min(a.length, b.length);
        for (int i = 0; i < n; i++) {
            sum += a[i] * b[i];
        }
        return sum;
    }

    public static double norm(double[] v) {
        return Math.sqrt(dot(v, v));
    }

    public static double magnitude(float[] v) {
        double sum = 0.0d;
        for (float f : v) {
            // Each float is widened before squaring, so the products and the sum are in double
            // precision.
            sum += (double) f * f;
        }
        return Math.sqrt(sum);
    }

    public static double mean(double[] values) {
        // An empty array gives 0 instead of the NaN from 0/0. A null array throws.
        if (values.length == 0) {
            return 0.0d;
        }
        double sum = 0.0d;
        for (double v : values) {
            sum += v;
        }
        return sum / values.length;
    }

    /**
     * Population variance around the given mean.
     */
    public static double variance(double[] values, double mean) {
        // Divides by n, not n-1. For example, {1,3} around mean 2 gives (1+1)/2 = 1.
        if (values.length == 0) {
            return 0.0d;
        }
        double sum = 0.0d;
        for (double v : values) {
            double d = v - mean;
            sum += d * d;
        }
        return sum / values.length;
    }

    /**
     * Variance of a window around its own mean.
     */
    public static double spread(double[] values) {
        return variance(values, mean(values));
    }

    /**
     * Pearson correlation of n samples of a (from startA) and b (from startB). Both indices wrap
     * around their array, so ring buffers can be read in time order. Returns 0 for fewer than two
     * samples or a constant signal.
     */
    public static double correlation(double[] a, int startA, double[] b, int startB, int n) {
        if (n < 2 || a.length == 0 || b.length == 0) {
            return 0.0d;
        }
        double sumA = 0.0d;
        double sumB = 0.0d;
        for (int i = 0; i < n; i++) {
            // The modulo wraps each index around its array. With a.length 4, startA 3 and n 3, the
            // reads are a[3], a[0], a[1]. Starts must be non-negative, because a negative start
            // yields a negative index. An n larger than the length reuses samples.
            sumA += a[(startA + i) % a.length];
            sumB += b[(startB + i) % b.length];
        }
        double meanA = sumA / n;
        double meanB = sumB / n;
        double cov = 0.0d;
        double varA = 0.0d;
        double varB = 0.0d;
        for (int i = 0; i < n; i++) {
            double da = a[(startA + i) % a.length] - meanA;
            double db = b[(startB + i) % b.length] - meanB;
            cov += da * db;
            varA += da * da;
            varB += db * db;
        }
        // A constant series in either input would divide by zero, so such input yields 0 instead
        // of NaN.
        if (varA <= 0.0d || varB <= 0.0d) {
            return 0.0d;
        }
        return cov / Math.sqrt(varA * varB);
    }

    /**
     * Signed difference a - b of two angles in degrees, wrapped into [-180, 180).
     */
    public static double angleDifference(double a, double b) {
        // Java's % keeps the sign of the dividend, so d lies in (-360, 360) and one correction is
        // enough. For example, a=10, b=350 gives -340, then 20; a=190, b=0 gives 190, then -170.
        double d = (a - b) % 360.0d;
        if (d < -180.0d) {
            d += 360.0d;
        } else if (d >= 180.0d) {
            d -= 360.0d;
        }
        return d;
    }

    public static double angleDiff(double a, double b) {
        return angleDifference(a, b);
    }

    /**
     * Flat-earth offset of (lat, lng) from the reference (refLat, refLng) in metres, in the frame
     * of the indoor fusion: out[0] east, out[1] south (minus north).
     */
    public static void computeOffset(double lat, double lng, double refLat, double refLng, double[] out) {
        double radRef = Math.toRadians(refLat);
        // East distance shrinks with cos(refLat). 0.001 degree of longitude is about 111.3 m at
        // the equator and about 55.7 m at latitude 60.
        out[0] = Math.toRadians(lng - refLng) * EARTH_RADIUS * Math.cos(radRef);
        // Negated, so a point 0.001 degree north of the reference gives out[1] ≈ -111.3.
        out[1] = -Math.toRadians(lat - refLat) * EARTH_RADIUS;
    }

    /**
     * Inverse of computeOffset: moves (refLat, refLng) by dx metres east and dy metres south and
     * writes {lat, lng} to out.
     */
    public static void offsetToLatLng(double dx, double dy, double refLat, double refLng, double[] out) {
        double radRef = Math.toRadians(refLat);
        // -dy undoes the south-positive sign that computeOffset applies.
        double lat = refLat + Math.toDegrees(-dy / EARTH_RADIUS);
        double cos = Math.cos(radRef);
        // At a pole cos is 0, so the longitude is left unchanged instead of dividing by zero.
        double lng = refLng + (cos == 0.0d ? 0.0d : Math.toDegrees(dx / (EARTH_RADIUS * cos)));
        out[0] = lat;
        out[1] = lng;
    }
}
