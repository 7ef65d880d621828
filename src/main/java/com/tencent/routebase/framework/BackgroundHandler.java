/*
 * Binds this Handler to the shared compute thread's looper, which starts lazily on first use.
 */
package com.tencent.routebase.framework;

import android.os.Handler;

public class BackgroundHandler extends Handler {

    public BackgroundHandler() {
        super(TaskManager.getInstance().getComputeLooper());
    }

}
