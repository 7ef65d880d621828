// Stand-in for the Tencent QAPM SDK's CrashListenerRegistry: which monitor handles which kind of crash. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.crash.registry;

import java.util.EnumMap;
import java.util.Map;

public class CrashListenerRegistry {
    private static final CrashListenerRegistry INSTANCE = new CrashListenerRegistry();

    private final Map<CrashType, MonitorLifecycle> monitors = new EnumMap<CrashType, MonitorLifecycle>(CrashType.class);

    public static CrashListenerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(CrashType type, MonitorLifecycle monitor) {
        monitors.put(type, monitor);
    }
}
