// Stand-in for the Tencent downloader SDK's Logger2, as the tree's own com/tencent/download files use it:
// e(tag, msg, throwable), written to android.util.Log.
package com.tencent.download.module.log;

import android.util.Log;

public class Logger2 {
    public static void e(String tag, String msg, Throwable t) {
        try {
            Log.e(tag, msg, t);
        } catch (Throwable ignored) {
            // no android.util.Log here
        }
    }
}
