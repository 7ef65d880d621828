// Stand-in for the Tencent MTA statistics SDK's StatLogger, as the tree's own StatLbsClient uses it:
// a debug switch, d(...) and e(...), written to android.util.Log.
package com.tencent.stat.common;

import android.util.Log;

public class StatLogger {
    private static final String TAG = "MtaSDK";
    private volatile boolean debugEnable;

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public void d(Object msg) {
        if (debugEnable) {
            try {
                Log.d(TAG, String.valueOf(msg));
            } catch (Throwable ignored) {
                // no android.util.Log here
            }
        }
    }

    public void e(Object msg) {
        try {
            if (msg instanceof Throwable) {
                Log.e(TAG, "", (Throwable) msg);
            } else {
                Log.e(TAG, String.valueOf(msg));
            }
        } catch (Throwable ignored) {
            // no android.util.Log here
        }
    }
}
