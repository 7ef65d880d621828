// Stand-in for the Tencent QAPM SDK's ProcessInfo: the current process's name and whether it is the app's main process. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.util;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessInfo {
    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                    if (p.pid == pid) {
                        return p.processName;
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // fall back to the package name
        }
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(getProcessName(context));
    }
}
