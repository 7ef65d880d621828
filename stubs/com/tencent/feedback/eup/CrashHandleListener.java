// Stand-in for the Tencent RQD crash SDK's CrashHandleListener, implemented by the tree's own RqdUtils.
// Written from that implementation.
package com.tencent.feedback.eup;

public interface CrashHandleListener {
    String getCrashExtraMessage(boolean isNative, String eventName, String message, String stackTrace,
            int preference, long activityName);

    void onCrashHandleStart(boolean isCrash);

    byte[] getCrashExtraData(boolean isNative, String eventName, String message, String stackTrace,
            int preference, long activityName);

    boolean onCrashHandleEnd(boolean isNativeCaughtException);

    boolean onCrashSaving(boolean isNative, String eventName, String message, String stackTrace, int preference,
            long activityName, String currentLogPath, String crashLogPath, String userId, String appVersion);
}
