// Stand-in for the Tencent map SDK's internal MapNativeHost (a renderer's): what the GL tasks reach the engine through. There is no
// native engine behind the stand-in, so nativeHandle stays 0 and the tasks do nothing. Written from its callers.
package com.tencent.mapsdk.internal;

import android.content.Context;

import com.tencent.map.tools.CallbackRunnable;

public class MapNativeHost {
    /** The native engine's handle; 0 while there is no engine (always, behind the stand-in). */
    public volatile long nativeHandle;
    public final MapEngineNative nativeApi = new MapEngineNative();
    public final MapEngineNative nativeBridge = nativeApi;
    public final Object lock = new Object();
    /** The active indoor building's id, or null. */
    public volatile String indoorBuilding;
    public long lastUrlCacheClearTime;
    private final Context context;
    private volatile boolean overlaysDirty;

    public MapNativeHost(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setOverlaysDirty(boolean dirty) {
        overlaysDirty = dirty;
    }

    /** Queues a GL task; with no engine there is no GL thread, so it is dropped. */
    public void post(GlTaskQueue.GlTask task) {
    }

    /** Runs a task against the engine and gives its answer, or the fallback with no engine. */
    @SuppressWarnings("unchecked")
    public <T> T runSync(CallbackRunnable task, T fallback) {
        if (nativeHandle == 0L || task == null) {
            return fallback;
        }
        Object result = task.run();
        return result == null ? fallback : (T) result;
    }

    public void removeMarkers(int[] ids, int count) {
        if (nativeHandle == 0L) {
            return;
        }
    }
}
