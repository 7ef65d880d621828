// Stand-in for the Tencent QAPM SDK's CrashReporter: turns a caught crash into a report; here it only logs it. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.crash;

import android.content.Context;

import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.crash.config.CrashSettings;
import com.tencent.qapmsdk.crash.sender.CrashFileSender;

public class CrashReporter {
    private final Context context;
    private final CrashSettings settings;
    private final CrashFileSender fileSender = new CrashFileSender();

    private CrashReporter(Context context, CrashSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    public static CrashReporter create(Context context, CrashSettings settings) {
        return new CrashReporter(context, settings);
    }

    public CrashFileSender getFileSender() {
        return fileSender;
    }

    /** Logs the exception; nothing is recorded or sent. */
    public void reportException(Thread thread, Throwable throwable, String message) {
        Logger.exception("QAPM_crash_CrashReporter", "crash on " + (thread == null ? "?" : thread.getName()) + ": " + message, throwable);
    }
}
