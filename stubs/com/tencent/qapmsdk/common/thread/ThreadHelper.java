// Stand-in for the Tencent QAPM SDK's ThreadHelper: loopers of the SDK's own worker, background and monitor threads (HandlerThreads started on first use). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.thread;

import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHelper {
    private static Looper worker;
    private static Looper background;
    private static Looper monitor;

    private static Looper start(String name) {
        HandlerThread t = new HandlerThread(name);
        t.start();
        return t.getLooper();
    }

    public static synchronized Looper getWorkerLooper() {
        if (worker == null) {
            worker = start("QAPM_worker");
        }
        return worker;
    }

    public static Looper getLooper() {
        return getWorkerLooper();
    }

    public static synchronized Looper getBackgroundLooper() {
        if (background == null) {
            background = start("QAPM_background");
        }
        return background;
    }

    public static Looper backgroundLooper() {
        return getBackgroundLooper();
    }

    public static synchronized Looper getMonitorLooper() {
        if (monitor == null) {
            monitor = start("QAPM_monitor");
        }
        return monitor;
    }
}
