// Stand-in for the Tencent location module SDK's ModuleAsyncTaskImpl. Written from its callers: status
// notes, core log lines and caught exceptions, all written to android.util.Log; there is no log server,
// so uploadCoreLog sends nothing.
package com.tencent.moduleSDK.impl;

import android.content.Context;
import android.util.Log;

public class ModuleAsyncTaskImpl {
    private static final String TAG = "ModuleSDK";
    private static final ModuleAsyncTaskImpl INSTANCE = new ModuleAsyncTaskImpl();

    public static ModuleAsyncTaskImpl getInstance() {
        return INSTANCE;
    }

    public static ModuleAsyncTaskImpl getInstance(Context context) {
        return INSTANCE;
    }

    private static void log(int level, String msg, Throwable t) {
        try {
            Log.println(level, TAG, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
        } catch (Throwable ignored) {
            // no android.util.Log here
        }
    }

    public void notifyDetailStatus(int code, String desc) {
        log(Log.DEBUG, "status " + code + ": " + desc, null);
    }

    public void writeCoreLog(String tag, String msg) {
        log(Log.DEBUG, tag + ": " + msg, null);
    }

    public void selfCatchUpload(Throwable throwable, boolean immediately) {
        log(Log.WARN, "caught", throwable);
    }

    public void uploadCoreLog() {
    }
}
