/*
 * Debug-gated wrapper around android.util.Log: nothing is logged until setDebug(true). Most
 * methods prefix the message with the current thread id and the caller's file and line, read from
 * a fresh Throwable's stack trace. The single-argument forms use the fixed tag "easyearn".
 */
package com.tencent.easyearn.common.util;

import android.util.Log;

public class LogUtils {
    /**
     * 系统Log
     */
    private final static String TAG = "easyearn";
    /**
     * Off by default.
     */
    private static boolean isDebug = false;

    public static void setDebug(boolean debug) {
        LogUtils.isDebug = debug;
    }

    /**
     * Unlike the other levels, this form logs the raw message without the thread and source
     * prefix.
     */
    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Throwable t = new Throwable();
            // elements[0] is this method's own frame, so elements[1] is the caller whose file and
            // line get printed.
            StackTraceElement[] elements = t.getStackTrace();
            Log.d(TAG, build(msg, elements[1]));
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.i(TAG, build(msg, elements[1]));
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.w(TAG, build(msg, elements[1]));
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.e(TAG, build(msg, elements[1]));
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.v(tag, build(msg, elements[1]));
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.d(tag, build(msg, elements[1]));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.i(tag, build(msg, elements[1]));
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.w(tag, build(msg, elements[1]));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.e(tag, build(msg, elements[1]));
        }
    }

    /**
     * Logs under the fixed TAG with the given tag in brackets. stackLevl picks the frame: 1 is the
     * direct caller, 2 its caller. A level beyond the trace depth throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void d(String tag, String msg, int stackLevl) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.d(TAG, "[" + tag + "]" + build(msg, elements[stackLevl]));
        }
    }

    /** Debug message (the name older code uses). */
    public static void log(String msg) {
        d(msg);
    }

    /** Debug message under a tag (the name older code uses). */
    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    /** Same as {@link #log(String, String)}. */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    /** Error message (the name older code uses). */
    public static void error(String msg) {
        e(msg);
    }

    /** Error message under a tag (the name older code uses). */
    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /**
     * Logs info at info level, then prints to standard error the stack trace of a new Throwable
     * carrying tag, showing how this point was reached.
     */
    public static void t(String tag, String info) {
        if (isDebug) {
            i(tag, "DebugInfo: " + info);
            new Throwable(tag).printStackTrace();
        }
    }

    private static String build(String msg, StackTraceElement element) {
        StringBuilder builder = new StringBuilder();

        builder.append("[");
        builder.append(Thread.currentThread().getId());
        builder.append("]");

        if (element.isNativeMethod()) {
            builder.append("(Native Method)");
        } else {
            String fileName = element.getFileName();
            if (fileName == null)
                builder.append("(Unknown Source)");
            else {
                int lineNumber = element.getLineNumber();
                builder.append('(');
                builder.append(fileName);
                if (lineNumber >= 0) {
                    builder.append(':');
                    builder.append(lineNumber);
                }
                builder.append("):");
            }
        }
        builder.append(msg);
        return builder.toString();
    }
}
