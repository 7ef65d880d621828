// Stand-in for the Tencent QAPM SDK's AppInfo: app facts (the current process's name). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.util;

import android.content.Context;

public class AppInfo {
    public static String getProcessName(Context context) {
        return ProcessInfo.getProcessName(context);
    }
}
