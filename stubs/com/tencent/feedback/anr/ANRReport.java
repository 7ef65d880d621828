// Stand-in for the Tencent RQD crash SDK's ANRReport. Written from its callers: startANRMonitor, which
// here watches nothing.
package com.tencent.feedback.anr;

import android.content.Context;

public class ANRReport {
    public static boolean startANRMonitor(Context context) {
        return true;
    }
}
