// Stand-in for the Tencent file-cloud upload SDK's UploadLog2. Written from its callers:
// error(tag, msg, throwable).
package com.tencent.upload.log;

import android.util.Log;

public class UploadLog2 {
    public static void error(String tag, String msg, Throwable t) {
        try {
            Log.e(tag, msg, t);
        } catch (Throwable ignored) {
            System.err.println(tag + ": " + msg + " " + t);
        }
    }
}
