/*
 * Formats throwables as one-line text and keeps the engine's records in a static buffer of up to
 * 500 lines of the form "millis,tag,category,message". The buffer and the device tag are static,
 * so every caller in the process writes to the same log whether or not start was called. start and
 * close only set the started flag and add marker records. log sends a warning through Logger2 and
 * also records an ERR line.
 */
package app.beacon;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Locale;

/**
 * Error text for the engine's records, and the record log itself: category records ("gq",
 * "pos", "FLR" ...) are kept in a bounded in-memory log, stamped with the device tag. The single
 * instance is the core-log engine the container starts and stops.
 */
public final class ErrorFormatter {
    private static final int MAX_RECORDS = 500;
    private static final ErrorFormatter instance = new ErrorFormatter();
    /**
     * The deque has no locking of its own, so record and getRecords guard it with its monitor.
     */
    private static final ArrayDeque<String> records = new ArrayDeque<>();

    private static volatile String tag = "";
    private static volatile String qq = "";

    private volatile boolean uploadLog = false;
    private volatile boolean started = false;
    private volatile long timeoutMs = 0L;
    private MllcOffProcessor offProcessor;

    private ErrorFormatter() {
    }

    public static ErrorFormatter getInstance() {
        return instance;
    }

    /**
     * "Class:message@first frame" of a throwable; "null" for none.
     */
    public static String format(Throwable t) {
        if (t == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(t.getClass().getSimpleName()).append(':').append(t.getMessage());
        StackTraceElement[] trace = t.getStackTrace();
        if (trace != null && trace.length > 0) {
            sb.append('@').append(trace[0].getClassName()).append('.').append(trace[0].getMethodName())
                    .append(':').append(trace[0].getLineNumber());
        }
        return sb.toString();
    }

    public static void log(String logTag, String message, Throwable t) {
        Logger2.log(Log.WARN, logTag, message, t);
        record("ERR", logTag + "," + message + "," + format(t));
    }

    public static void record(String category, String message) {
        // The tag is read when the record is written, so records made before setTag carry an empty
        // tag.
        String line = String.format(Locale.ENGLISH, "%d,%s,%s,%s", System.currentTimeMillis(), tag, category, message);
        synchronized (records) {
            // At 500 records the oldest is dropped before appending, so the deque never holds more
            // than MAX_RECORDS.
            if (records.size() >= MAX_RECORDS) {
                records.pollFirst();
            }
            records.addLast(line);
        }
    }

    /**
     * Records kept so far, oldest first.
     */
    public static String[] getRecords() {
        synchronized (records) {
            // The copy is taken under the lock, so the returned snapshot does not change with
            // later records.
            return records.toArray(new String[0]);
        }
    }

    public static void setTag(String deviceTag) {
        tag = deviceTag == null ? "" : deviceTag;
    }

    public static void setQq(String value) {
        qq = value == null ? "" : value;
    }

    public void setUploadLog(boolean upload) {
        this.uploadLog = upload;
    }

    public void start() {
        started = true;
        record("LOG", "core log start,upload=" + uploadLog + ",qq=" + qq);
    }

    public void close() {
        if (started) {
            record("LOG", "core log close");
        }
        started = false;
    }

    /**
     * How long the core log may wait before it is flushed.
     */
    public void setTimeout(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public synchronized MllcOffProcessor getMllcOffProcessor() {
        return offProcessor;
    }
}
