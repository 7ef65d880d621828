// Stand-in for the Tencent ttpic SDK's LogUtils, as the tree's own RqdUtils uses it: d(tag, msg) and
// e(throwable), written to android.util.Log.
package com.tencent.ttpic.baseutils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        try {
            Log.d(tag, msg);
        } catch (Throwable ignored) {
            // no android.util.Log here
        }
    }

    public static void e(Throwable t) {
        try {
            Log.e("ttpic", "", t);
        } catch (Throwable ignored) {
            // no android.util.Log here
        }
    }
}
