// Stand-in for the Tencent QAPM SDK's AndroidVersion: Android version checks. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.util;

import android.os.Build;

public class AndroidVersion {
    public static boolean operatingSystemVerGteAPI_19() {
        return Build.VERSION.SDK_INT >= 19;
    }
}
