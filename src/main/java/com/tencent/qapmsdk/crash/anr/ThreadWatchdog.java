/*
 * Checks registered looper threads for stalls, from a handler on a looper supplied by
 * ThreadHelper, and notifies listeners about threads whose ping went unanswered past its timeout.
 * start sends the first check, and each check reschedules the next one 2 s later. Each check pings
 * every MonitoredThread and takes the highest block level; on BLOCK_DEAD it passes each blocked
 * thread and its ping time to every listener. stop removes pending checks, and threads and
 * listeners sit in synchronized lists so other threads can add or remove them.
 */
package com.tencent.qapmsdk.crash.anr;

import android.os.Handler;
import android.os.Message;

import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThreadWatchdog implements Handler.Callback {

    private static final String TAG = "QAPM_anr_AnrImpl";

    private static final int MSG_CHECK_THREADS = 17;

    /**
     * With the 5000 ms timeout, a stall is seen on the first check more than 5 s after the ping: a
     * ping at 0 with checks at 2000, 4000 and 6000 is reported at 6000.
     */
    private static final long DELAY_TIME_MS = 2000L;

    /**
     * Timeout in ms given to each MonitoredThread.
     */
    private static final long ANR_TERMINATE_TIME = 5000L;

    private final List<MonitoredThread> monitors = Collections.synchronizedList(new ArrayList<MonitoredThread>());

    private final List<ThreadBlockListener> listeners = Collections.synchronizedList(new ArrayList<ThreadBlockListener>());

    private Handler handler = null;

    ThreadWatchdog() {
        if (null == handler) {
            handler = new Handler(ThreadHelper.getLooper(), this);
        }
    }

    /* package */ void addThread(Handler handler) {
        if (null == handler) {
            Logger.INSTANCE.w(TAG, "handler is null");
            return;
        }

        String threadName = handler.getLooper().getThread().getName();
        for (int i = 0; i < monitors.size(); i++) {
            MonitoredThread monitoredThread = monitors.get(i);
            if (monitoredThread.getThreadName().equals(handler.getLooper().getThread().getName())) {
                Logger.INSTANCE.i(TAG, "have same handler , don't add");
                return;
            }
        }

        Logger.INSTANCE.i(TAG, "add monitor thread success");
        monitors.add(new MonitoredThread(handler, threadName,
                ANR_TERMINATE_TIME));
    }

    /* package */ void removeThread(Handler handler) {

        if (null == handler) {
            Logger.INSTANCE.i(TAG, "removeThread handler should not be null");
            return;
        }

        // If several entries share the name, the last match is the one removed.
        int waitRemove = -1;

        for (int i = 0; i < monitors.size(); i++) {
            if (monitors.get(i).getThreadName().equals(handler.getLooper().getThread().getName())) {
                waitRemove = i;
            }
        }

        if (waitRemove != -1) {
            Logger.INSTANCE.i(TAG, "remove thread success");
            monitors.remove(waitRemove);
        } else {
            Logger.INSTANCE.w(TAG, "did not find the thread to be removed");
        }
    }


    public final void addListener(ThreadBlockListener listener) {
        if (listeners.contains(listener)) {
            Logger.INSTANCE.i(TAG,
                    "addThreadMonitorListeners fail ,this threadMonitorListener " +
                            "has been added in monitor queue");
            return;
        }
        listeners.add(listener);
    }

    public final void removeListener(ThreadBlockListener listener) {
        listeners.remove(listener);
    }


    public final boolean start() {
        if (null == handler) {
            Logger.INSTANCE.w(TAG, "anr handler not init");
            return false;
        }

        handler.sendEmptyMessage(MSG_CHECK_THREADS);

        return true;
    }

    public final boolean stop() {
        if (null == handler) {
            return false;
        }

        // A null token removes every pending check, which ends the polling loop started by start.
        handler.removeCallbacksAndMessages(null);
        return true;
    }


    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == MSG_CHECK_THREADS) {
            int maxLevel = 0;
            // Pings are posted first, so a ping queued just now reads as WAITING; only pings left
            // unanswered from earlier checks can reach DEAD.
            for (int i = 0; i < monitors.size(); i++) {
                MonitoredThread monitoredThread = monitors.get(i);
                monitoredThread.postPing();
            }

            for (int i = 0; i < monitors.size(); i++) {
                maxLevel = Math.max(maxLevel, monitors.get(i).blockLevel());
            }

            // threads blocked past their timeout are reported to the listeners
            if (MonitoredThread.BLOCK_DEAD == maxLevel) {

                List<MonitoredThread> blockedThreads = new ArrayList<>();
                for (int i = 0; i < monitors.size(); i++) {
                    MonitoredThread monitoredThread = monitors.get(i);
                    if (monitoredThread.isBlocked()) {
                        blockedThreads.add(monitoredThread);
                        // Raised before the listeners run; resetTimeout below brings the main
                        // thread back to 5000 ms when no ANR was reported.
                        monitoredThread.setTimeout(Long.MAX_VALUE);
                    }
                }

                boolean isANR = false;
                for (int i = 0; i < blockedThreads.size(); i++) {
                    MonitoredThread thread = blockedThreads.get(i);
                    Thread blockThread = thread.getThread();
                    // isANR keeps the result of the last listener called for this thread.
                    for (int j = 0; j < listeners.size(); j++) {
                        isANR = listeners.get(j).onThreadBlock(blockThread, thread.getPingTime());
                    }
                    // Only a thread whose name contains "main" gets its timeout reset here; others
                    // keep Long.MAX_VALUE until run restores the initial timeout once their ping
                    // is answered.
                    if (!isANR) {
                        if (thread.getThreadName().contains("main")) {
                            thread.resetTimeout();
                        }
                    }
                }
            }

            // poll the thread status again after DELAY_TIME_MS milliseconds
            if (null != handler) {
                // Rescheduling from inside the handler keeps one loop running until stop clears
                // the queue.
                handler.sendEmptyMessageDelayed(MSG_CHECK_THREADS, DELAY_TIME_MS);
            }
        }
        return true;
    }

}
