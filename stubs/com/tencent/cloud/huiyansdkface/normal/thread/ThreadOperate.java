// Stand-in for the face/OCR SDK's thread helper (com.tencent.cloud.huiyansdkface.normal.thread).
// Written from its caller (CaptureActivity): runOnUiThread runs the task on the main looper, at
// once when already there.
package com.tencent.cloud.huiyansdkface.normal.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadOperate {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
