// Stand-in for the Tencent QAPM SDK's TrackRecorder: the UI track recorder (flush sends the queue on). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.athena.trackrecord.recorder;

import android.os.Message;

import com.tencent.qapmsdk.athena.eventcon.core.EventHandler;

public class TrackRecorder {
    private static final TrackRecorder INSTANCE = new TrackRecorder();

    public static TrackRecorder getInstance() {
        return INSTANCE;
    }

    public void flush() {
        Message msg = new Message();
        msg.what = 1005;
        EventHandler.getInstance().postMessage(msg);
    }
}
