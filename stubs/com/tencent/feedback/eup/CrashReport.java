// Stand-in for the Tencent RQD crash SDK's CrashReport. Written from its callers (the tree's own
// RqdUtils): set-up calls, user and device ids, and caught exceptions. There is no crash server and no
// crash handler is installed; caught exceptions are only counted until doUploadExceptionDatas, which is
// what the caller reads back (countExceptionDatas).
package com.tencent.feedback.eup;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class CrashReport {
    private static final AtomicInteger pending = new AtomicInteger();

    public static void setUserInfoEnable(boolean enable) {
    }

    public static void setLogAble(boolean logAble, boolean verbose) {
    }

    /** uploadListener and strategy are the SDK's own types; the caller passes null for both. */
    public static void initCrashReport(Context context, CrashHandleListener listener, Object uploadListener,
            boolean enable, Object strategy) {
    }

    public static void initNativeCrashReport(Context context, String tombDir, boolean debug) {
    }

    public static void setDeviceId(Context context, String deviceId) {
    }

    public static void setUserId(Context context, String userId) {
    }

    public static int countExceptionDatas(Context context) {
        return pending.get();
    }

    public static boolean doUploadExceptionDatas() {
        pending.set(0);
        return true;
    }

    public static boolean handleCatchException(Thread thread, Throwable throwable, String extraInfo, byte[] extraData) {
        if (throwable == null) {
            return false;
        }
        pending.incrementAndGet();
        return true;
    }
}
