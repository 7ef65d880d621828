// Stand-in for the Bugly crash SDK's internal log cache "ao", as the tree's own BuglyLog uses it: it
// would keep recent log lines for crash reports; this stand-in records nothing.
package com.tencent.bugly.proguard;

public class ao {
    public static void a(String level, String tag, String message) {
    }

    public static void a(String level, String tag, Throwable throwable) {
    }

    public static void a(int cacheSize) {
    }
}
