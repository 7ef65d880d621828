/*
 * Runs this Handler's messages on the shared fusion thread, which starts lazily on first use.
 */
package com.tencent.routebase.framework;

import android.os.Handler;

/**
 * 融合线程Handler
 */
public class FusionHandler extends Handler {

    public FusionHandler() {
        super(TaskManager.getInstance().getFusionLooper());
    }

}
