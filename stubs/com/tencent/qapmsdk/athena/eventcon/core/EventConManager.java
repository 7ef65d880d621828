// Stand-in for the Tencent QAPM SDK's EventConManager: the event collector's entry: settings, buckets, flush and start (over the tree's own eventcon classes). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.athena.eventcon.core;

import android.os.Message;

import com.tencent.qapmsdk.athena.eventcon.enums.ConfigKey;

import java.util.HashMap;
import java.util.Map;

public class EventConManager {
    private static final EventConManager INSTANCE = new EventConManager();

    private final Map<ConfigKey, Object> config = new HashMap<ConfigKey, Object>();
    private boolean started;

    public static EventConManager getInstance() {
        return INSTANCE;
    }

    public void init(EventConInitParams params, EventConOptions options) {
        EventConConfig.init(params);
        EventConSettings.configure(options);
    }

    public synchronized void setConfig(ConfigKey key, Object value) {
        config.put(key, value);
        if (key == ConfigKey.APP_CHANNEL_INSTALL) {
            EventConMeta.getInstance().setChannelInstall(String.valueOf(value));
        } else if (key == ConfigKey.APP_CHANNEL_OPEN) {
            EventConMeta.getInstance().setChannelOpen(String.valueOf(value));
        } else if (key == ConfigKey.FLAG && value instanceof HashMap) {
            EventConMeta.getInstance().addFlag((HashMap<?, ?>) value);
        }
    }

    public void addBucket(String name) {
        EventConMeta.getInstance().addBucket(name);
    }

    public void removeBucket(String name) {
        EventConMeta.getInstance().removeBucket(name);
    }

    public void removeAllBuckets() {
        EventConMeta.getInstance().clearBuckets();
    }

    /** Flushes the in-memory queue. */
    public void flush() {
        Message msg = new Message();
        msg.what = 1007;
        EventHandler.getInstance().postMessage(msg);
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        TimerUtil.getInstance().startMemoryTimer(EventConStrategy.getInstance().getMemoryFlushInterval());
    }
}
