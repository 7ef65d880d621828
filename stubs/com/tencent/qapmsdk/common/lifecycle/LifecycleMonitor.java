// Stand-in for the Tencent QAPM SDK's LifecycleMonitor: where lifecycle listeners register (kept, not dispatched). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleMonitor {
    public static final LifecycleMonitor instance = new LifecycleMonitor();

    private final List<ILifecycleListener> listeners = new CopyOnWriteArrayList<ILifecycleListener>();

    /** Keeps the listener; this stand-in is not hooked to the app's activities. */
    public void register(ILifecycleListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
