// Stand-in for the Tencent downloader SDK's DownloadLog, as the tree's own com/tencent/download files
// use it: DownloadLog.INSTANCE.d(tag, msg), written to android.util.Log.
package com.tencent.download.core.log;

import android.util.Log;

public class DownloadLog {
    public static final DownloadLog INSTANCE = new DownloadLog();

    public void d(String tag, String msg) {
        try {
            Log.d(tag, msg);
        } catch (Throwable ignored) {
            // no android.util.Log here
        }
    }
}
