// Stand-in for the Tencent QAPM SDK's RecordManager: records events into the collector's queue. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.athena.trackrecord.core;

import android.app.Application;
import android.os.Message;

import com.tencent.qapmsdk.athena.eventcon.core.EventHandler;
import com.tencent.qapmsdk.athena.eventcon.entity.Event;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private IClientStatus clientStatus;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app, IClientStatus status, ITraceIdCallback callback) {
        this.clientStatus = status;
        if (callback != null) {
            callback.onTraceId(java.util.UUID.randomUUID().toString());
        }
    }

    /** Queues the event with the collector (immediately: flushed at once). */
    public void record(Event event, boolean immediate) {
        if (event == null || (clientStatus != null && !clientStatus.isEnabled())) {
            return;
        }
        Message msg = new Message();
        msg.what = 1003;
        msg.arg1 = immediate ? 1 : 0;
        msg.obj = event;
        EventHandler.getInstance().postMessage(msg);
    }
}
