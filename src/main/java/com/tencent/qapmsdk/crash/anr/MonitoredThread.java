/*
 * Tracks one looper thread for the watchdog with a ping. postPing queues this Runnable at the
 * front of the thread's queue and records the time; run, executed on that thread, marks the ping
 * answered and restores the timeout. blockLevel and isBlocked compare the time since an unanswered
 * ping with the current timeout.
 */
package com.tencent.qapmsdk.crash.anr;

import android.os.Handler;
import android.os.SystemClock;

public class MonitoredThread implements Runnable {

    /**
     * Levels are ordered so the watchdog can take the maximum over all threads, with DEAD above
     * WAITING above ALIVE.
     */
    static /* package */ final int BLOCK_ALIVE = 0;
    static /* package */ final int BLOCK_WAITING = 1;
    static /* package */ final int BLOCK_DEAD = 3;

    private final Handler handler;
    private final String threadName;

    // uptime at which the last ping was posted
    private long pingTime;
    private final long initialTimeout;

    /**
     * True when no ping is outstanding; it starts true so the first postPing sends one.
     */
    private boolean pending;

    private long timeout;

    MonitoredThread(Handler handler, String threadName, long timeout) {
        this.handler = handler;
        this.threadName = threadName;
        this.timeout = timeout;
        this.initialTimeout = timeout;

        pending = true;
    }

    /**
     * Does nothing while a ping is outstanding, so pingTime stays at the first unanswered ping and
     * the measured delay keeps growing.
     */
    final void postPing() {
        if (pending) {
            pending = false;
            pingTime = SystemClock.uptimeMillis();
            handler.postAtFrontOfQueue(this);
        }
    }


    final boolean isBlocked() {
        // Example: with pingTime 1000 and timeout 5000, the thread counts as blocked only once
        // uptime passes 6000 while the ping is still unanswered.
        return !pending && SystemClock.uptimeMillis() > pingTime + timeout;
    }

    final int blockLevel() {
        if (pending) {
            return BLOCK_ALIVE;
        } else {
            return isBlocked() ? BLOCK_DEAD : BLOCK_WAITING;
        }
    }

    final Thread getThread() {
        return handler.getLooper().getThread();
    }

    final String getThreadName() {
        return threadName;
    }


    final void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    final void resetTimeout(){
        this.timeout = initialTimeout;
    }

    final long getPingTime() {
        return pingTime;
    }

    @Override
    public void run() {
        pending = true;
        timeout = initialTimeout;
    }
}
