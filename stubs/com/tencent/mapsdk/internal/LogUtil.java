// Stand-in for the Tencent map SDK's internal LogUtil (a renderer's): the SDK log. Written from its callers.
package com.tencent.mapsdk.internal;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
