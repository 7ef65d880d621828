/*
 * Thin wrappers over android.util.Log. Only v() checks the shared debug flag; the info, warning
 * and error methods always log.
 */
package com.tencent.component.db.util;

import android.util.Log;

/**
 * The database's log; verbose lines only while debug is on.
 */
public final class DbLogUtils {

    /**
     * volatile, so a setDebug() call on one thread is seen by v() calls on other threads without
     * locking.
     */
    private static volatile boolean sDebug = false;

    private DbLogUtils() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void v(String tag, String msg) {
        if (sDebug) {
            Log.v(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
