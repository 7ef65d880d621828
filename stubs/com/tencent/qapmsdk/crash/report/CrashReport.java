// Stand-in for the Tencent QAPM SDK's CrashReport: one crash being reported: thread, throwable, kind and the record the collectors fill. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.crash.report;

import com.tencent.qapmsdk.crash.model.CrashRecord;

import java.util.HashMap;
import java.util.Map;

public class CrashReport {
    private final CrashRecord record = new CrashRecord();
    private final Thread thread;
    private final Throwable throwable;
    private final boolean anr;
    private final boolean nativeCrash;
    private final Map<String, String> extraData = new HashMap<String, String>();

    public CrashReport(Thread thread, Throwable throwable, boolean anr, boolean nativeCrash) {
        this.thread = thread;
        this.throwable = throwable;
        this.anr = anr;
        this.nativeCrash = nativeCrash;
    }

    public CrashRecord getRecord() {
        return record;
    }

    public Thread getThread() {
        return thread;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isAnr() {
        return anr;
    }

    public boolean isNativeCrash() {
        return nativeCrash;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }
}
