/*
 * Static logging helpers that replace null inputs, echo each entry to Android's Log when b.c is
 * set, and always pass it to ao.a with a one-letter level (D, E, I, V, W). The six logging methods
 * repeat the same steps, so a change to one usually belongs in all.
 */
package com.tencent.bugly.crashreport;

import android.util.Log;

import com.tencent.bugly.b;
import com.tencent.bugly.proguard.ao;

public class BuglyLog {
    public static void d(String tag, String message) {
        // A null tag becomes the empty string and a null message the text "null", so Log never
        // receives null for either.
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "null";
        }
        // Only the Log echo depends on b.c; the call to ao.a below runs either way.
        if (b.c) {
            Log.d(tag, message);
        }
        ao.a("D", tag, message);
    }

    public static void e(String tag, String message) {
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "null";
        }
        if (b.c) {
            Log.e(tag, message);
        }
        ao.a("E", tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "null";
        }
        if (b.c) {
            Log.e(tag, message, throwable);
        }
        ao.a("E", tag, throwable);
    }

    public static void i(String tag, String message) {
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "null";
        }
        if (b.c) {
            Log.i(tag, message);
        }
        ao.a("I", tag, message);
    }

    /**
     * The integer is forwarded unchanged, with no range check here.
     */
    public static void setCache(int i) {
        ao.a(i);
    }

    public static void v(String tag, String message) {
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "null";
        }
        if (b.c) {
            Log.v(tag, message);
        }
        ao.a("V", tag, message);
    }

    public static void w(String tag, String message) {
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "null";
        }
        if (b.c) {
            Log.w(tag, message);
        }
        ao.a("W", tag, message);
    }
}
