// Stand-in for the face/OCR SDK's logger (com.tencent.cloud.huiyansdkface.normal.tools.WLogger).
// Written from its callers in the tree's OCR SDK: level methods go to android.util.Log while
// logging is enabled; localLogFileName only records the name (no log file is written).
package com.tencent.cloud.huiyansdkface.normal.tools;

import android.util.Log;

public class WLogger {
    private static volatile boolean enabled;
    private static volatile String tagPrefix = "";
    private static volatile String localLogFileName;

    public static void setEnable(boolean enable, String prefix) {
        enabled = enable;
        tagPrefix = prefix == null ? "" : prefix;
    }

    public static void localLogFileName(String name) {
        localLogFileName = name;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tagPrefix + tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tagPrefix + tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tagPrefix + tag, String.valueOf(msg));
        }
    }

    /** Errors are always logged. */
    public static void e(String tag, String msg) {
        Log.e(tagPrefix + tag, String.valueOf(msg));
    }
}
