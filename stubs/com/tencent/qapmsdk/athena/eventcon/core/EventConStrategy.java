// Stand-in for the Tencent QAPM SDK's EventConStrategy: how often the event collector flushes. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.athena.eventcon.core;

public class EventConStrategy {
    private static final EventConStrategy INSTANCE = new EventConStrategy();

    public static EventConStrategy getInstance() {
        return INSTANCE;
    }

    /** Seconds between flushes of the cache files. */
    public int getFlushInterval() {
        return 60;
    }

    /** Seconds between flushes of the in-memory queue. */
    public int getMemoryFlushInterval() {
        return 60;
    }
}
