/*
 * Runs this Handler's messages on the shared track thread, which starts lazily on first use.
 */
package com.tencent.routebase.framework;

import android.os.Handler;

public class TrackHandler extends Handler {

    public TrackHandler() {
        super(TaskManager.getInstance().getTrackHandler());
    }

}
