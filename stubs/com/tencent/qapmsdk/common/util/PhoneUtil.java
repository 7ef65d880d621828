// Stand-in for the Tencent QAPM SDK's PhoneUtil: phone facts: model, display size, root and HarmonyOS flags. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class PhoneUtil {
    public static boolean isRooted = false;
    public static String model = Build.MODEL;
    public static boolean isHarmonyOs = false;

    public static String getHarmonyOsVersion() {
        return null;
    }

    /** "<width>*<height>" of the display, or "unknown". */
    public static String getDisplayInfo(Context context) {
        if (context == null) {
            return "unknown";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
