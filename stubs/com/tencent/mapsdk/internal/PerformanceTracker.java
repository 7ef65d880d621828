// Stand-in for the Tencent map SDK's internal PerformanceTracker (a renderer's): times named stages. Written from its callers.
package com.tencent.mapsdk.internal;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public final class PerformanceTracker {
    private static final ConcurrentHashMap<String, Long> STARTS = new ConcurrentHashMap<>();

    private PerformanceTracker() {
    }

    public static void start(String stage) {
        STARTS.put(stage, SystemClock.elapsedRealtime());
    }

    public static void end(String stage) {
        Long start = STARTS.remove(stage);
        if (start != null) {
            Log.d("PerformanceTracker", stage + " " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
