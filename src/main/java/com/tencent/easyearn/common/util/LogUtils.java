package com.tencent.easyearn.common.util;

import android.util.Log;

public class LogUtils {
    /**
     * 系统Log
     */
    private final static String TAG = "easyearn";
    /**
     * All output is suppressed until setDebug(true) is called.
     */
    private static boolean isDebug = false;

    public static void setDebug(boolean debug) {
        LogUtils.isDebug = debug;
    }

    public static void v(String paramString) {
        if (isDebug) {
            Log.v(TAG, paramString);
        }
    }

    public static void d(String paramString) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            // Index 0 is this method, so index 1 is the caller whose file and line are shown.
            Log.d(TAG, build(paramString, elements[1]));
        }
    }

    public static void i(String paramString) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.i(TAG, build(paramString, elements[1]));
        }
    }

    public static void w(String paramString) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.w(TAG, build(paramString, elements[1]));
        }
    }

    public static void e(String paramString) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.e(TAG, build(paramString, elements[1]));
        }
    }

    public static void v(String paramString1, String paramString2) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.v(paramString1, build(paramString2, elements[1]));
        }
    }

    public static void d(String paramString1, String paramString2) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.d(paramString1, build(paramString2, elements[1]));
        }
    }

    public static void i(String paramString1, String paramString2) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.i(paramString1, build(paramString2, elements[1]));
        }
    }

    public static void w(String paramString1, String paramString2) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.w(paramString1, build(paramString2, elements[1]));
        }
    }

    public static void e(String paramString1, String paramString2) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.e(paramString1, build(paramString2, elements[1]));
        }
    }

    /**
     * stackLevl picks the stack frame to report; 1 is the direct caller, higher values reach
     * further up.
     */
    public static void d(String paramString1, String paramString2, int stackLevl) {
        if (isDebug) {
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            Log.d(TAG, "[" + paramString1 + "]" + build(paramString2, elements[stackLevl]));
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

    public static void t(String tag, String info) {
        if (isDebug) {
            i(tag, "DebugInfo: " + info);
            // Prints the full call stack under the given tag.
            new Throwable(tag).printStackTrace();
        }
    }

    /**
     * Builds "[threadId](File.java:line):message", e.g. "[12](Foo.java:34):hi"; the line is left
     * out when negative.
     */
    private static String build(String paramString, StackTraceElement element) {
        StringBuilder localStringBuilder = new StringBuilder();

        localStringBuilder.append("[");
        localStringBuilder.append(Thread.currentThread().getId());
        localStringBuilder.append("]");

        if (element.isNativeMethod()) {
            localStringBuilder.append("(Native Method)");
        } else {
            String fileName = element.getFileName();
            if (fileName == null)
                localStringBuilder.append("(Unknown Source)");
            else {
                int lineNumber = element.getLineNumber();
                localStringBuilder.append('(');
                localStringBuilder.append(fileName);
                if (lineNumber >= 0) {
                    localStringBuilder.append(':');
                    localStringBuilder.append(lineNumber);
                }
                localStringBuilder.append("):");
            }
        }
        localStringBuilder.append(paramString);
        return localStringBuilder.toString();
    }
}
