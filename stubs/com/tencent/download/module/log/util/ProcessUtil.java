// Stand-in for the Tencent downloader SDK's ProcessUtil, as the tree's own TracerConfig uses it: the
// current process's name and whether it is the app's main process.
package com.tencent.download.module.log.util;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtil {
    public static String getProcessName(Context context) {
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
        return context.getPackageName().equals(getProcessName(context));
    }
}
