// Stand-in for the Tencent map SDK's internal LogUtil2 (a renderer's): the SDK error log. Written from its callers.
package com.tencent.mapsdk.internal;

import android.util.Log;

public final class LogUtil2 {
    private LogUtil2() {
    }

    public static void error(String message) {
        Log.e("TencentMap", message);
    }
}
