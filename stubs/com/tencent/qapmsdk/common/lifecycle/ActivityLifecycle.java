// Stand-in for the Tencent QAPM SDK's ActivityLifecycle: where activity lifecycle listeners register (kept, not dispatched). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycle {
    public static final ActivityLifecycle instance = new ActivityLifecycle();

    private final List<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<ActivityLifecycleListener>();

    /** Keeps the listener; this stand-in is not hooked to the app's activities. */
    public void register(ActivityLifecycleListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
