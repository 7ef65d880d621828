// Stand-in for the Tencent QAPM SDK's ProcessUtil: the current process's name. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.util;

import android.content.Context;

public class ProcessUtil {
    public static String processName(Context context) {
        return ProcessInfo.getProcessName(context);
    }
}
