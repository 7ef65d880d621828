/*
 * Thin wrapper over android.util.Log. Each level method forwards only when LEVEL is at or below
 * that level, while error calls always forward. With LEVEL set to VERBOSE, every message passes.
 */
package com.tencent.camerasdk.utils;

import android.util.Log;

/**
 * 日志输出，统一经过这里以便按级别开关。
 */
public class LogUtil {

    /** 低于这个级别的日志不输出 */
    private static final int LEVEL = Log.VERBOSE;

    private LogUtil() {
    }

    public static void v(String tag, String msg) {
        if (LEVEL <= Log.VERBOSE) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (LEVEL <= Log.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LEVEL <= Log.INFO) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (LEVEL <= Log.WARN) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    /**
     * Error logging ignores LEVEL entirely.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
