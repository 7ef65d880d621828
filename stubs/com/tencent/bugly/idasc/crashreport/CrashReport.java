// Stand-in for the crash reporter bundled with the OCR SDK (com.tencent.bugly.idasc.crashreport),
// the maker's reporting service. Written from its caller (OcrProtocalActivity): a caught exception
// is written to the log instead of being sent.
package com.tencent.bugly.idasc.crashreport;

import android.util.Log;

public class CrashReport {
    public static void postCatchedException(Throwable t) {
        Log.w("CrashReport", "caught exception", t);
    }
}
