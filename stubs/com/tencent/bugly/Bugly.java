// Stand-in for the Bugly crash SDK's Bugly entry. Written from its callers: init, setUserId and
// putUserData. There is no crash server; nothing is recorded and no crash handler is installed.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    public static void init(Context context, String appId, boolean debug, CrashReport.UserStrategy strategy) {
        b.c = debug;
    }

    public static void setUserId(Context context, String userId) {
    }

    public static void putUserData(Context context, String key, String value) {
    }
}
