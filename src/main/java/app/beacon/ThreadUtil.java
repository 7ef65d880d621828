/*
 * Keeps one started HandlerThread per name in a static map guarded by the class lock. obtainThread
 * reuses a live entry or replaces a missing or dead one, and quitThread removes the entry and
 * quits its thread. Every start, get, quit, stop and release alias funnels into these two, so all
 * callers share the same map.
 */
package app.beacon;

import android.os.HandlerThread;
import android.os.Process;

import java.util.HashMap;

/**
 * Named handler threads shared across the engine: asking for a name that is running returns
 * that thread; quitting a name ends and forgets it.
 */
public final class ThreadUtil {
    private static final HashMap<String, HandlerThread> threads = new HashMap<>();

    private ThreadUtil() {
    }

    /**
     * Priority applies only when a thread is created. A second call for a running name returns the
     * existing thread at its original priority.
     */
    public static synchronized HandlerThread obtainThread(String name, int priority) {
        HandlerThread thread = threads.get(name);
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread(name, priority);
            thread.start();
            threads.put(name, thread);
        }
        return thread;
    }

    public static HandlerThread startThread(String name) {
        return obtainThread(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    public static HandlerThread start(String name) {
        return startThread(name);
    }

    public static HandlerThread newHandlerThread(String name) {
        return startThread(name);
    }

    public static HandlerThread getHandlerThread(String name) {
        return startThread(name);
    }

    public static synchronized void quitThread(String name) {
        HandlerThread thread = threads.remove(name);
        if (thread != null) {
            // quitSafely lets messages already due run before the looper ends. The name is free
            // again at once, so a later obtainThread starts a fresh thread.
            thread.quitSafely();
        }
    }

    public static void quit(String name) {
        quitThread(name);
    }

    public static void stop(String name) {
        quitThread(name);
    }

    public static void stopThread(String name) {
        quitThread(name);
    }

    public static void releaseHandlerThread(String name) {
        quitThread(name);
    }

    public static void releaseThread(String name) {
        quitThread(name);
    }

    /**
     * Runs task once on a new thread of that name.
     */
    public static void execute(String name, Runnable task) {
        // This thread never enters the map, so quitThread cannot stop it. Being a daemon, it does
        // not keep the process alive.
        Thread t = new Thread(task, name);
        t.setDaemon(true);
        t.start();
    }
}
