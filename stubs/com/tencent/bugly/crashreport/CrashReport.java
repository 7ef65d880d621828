// Stand-in for the Bugly crash SDK's CrashReport. Written from its callers: putUserData, the
// UserStrategy (channel, crash callback) and its CrashHandleCallback. There is no crash server; nothing
// is recorded and no crash handler is installed.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;

public class CrashReport {
    public static void putUserData(Context context, String key, String value) {
    }

    /** Called while a crash is handled; both answers may be null. */
    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    public static class UserStrategy {
        private final Context context;
        private String appChannel;
        private CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
        }
    }
}
