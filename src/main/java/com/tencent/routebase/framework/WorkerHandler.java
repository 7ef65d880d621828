/*
 * Handler whose messages run on TaskManager's compute looper, not on the creating thread's looper.
 */
package com.tencent.routebase.framework;

import android.os.Handler;

public class WorkerHandler extends Handler {
    public WorkerHandler() {
        super(TaskManager.getInstance().getComputeLooper());
    }
}
