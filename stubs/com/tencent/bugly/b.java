// Stand-in for the Bugly crash SDK's internal settings class "b", as the tree's own BuglyLog uses it:
// the debug switch c (when on, BuglyLog also writes to android.util.Log).
package com.tencent.bugly;

public class b {
    public static boolean c = false;
}
