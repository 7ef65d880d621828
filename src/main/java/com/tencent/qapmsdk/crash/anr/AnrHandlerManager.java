/*
 * Detects application-not-responding states for this process and reports them to an
 * IAnrHandleListener as a RuntimeException carrying the main thread's stack. install picks one of
 * two triggers: a ThreadWatchdog that pings the main looper, or a FileObserver on /data/anr/ that
 * fires when a file there is closed after writing. Both triggers end in onThreadBlock, which
 * either times the block itself against a threshold, or asks ActivityManager for a not-responding
 * process and reports it only if it is this process and not a repeat. The sInstalled flag and the
 * listener gate every report, and uninstall re-evaluates install's condition to pick which trigger
 * to stop.
 */
package com.tencent.qapmsdk.crash.anr;

import android.app.ActivityManager;
import android.app.ActivityManager.ProcessErrorStateInfo;
import android.content.Context;
import android.os.Debug;
import android.os.FileObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qapmsdk.base.listener.Listeners;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.util.DeviceUtil;
import com.tencent.qapmsdk.crash.listener.IAnrHandleListener;

import java.io.File;
import java.util.List;

public class AnrHandlerManager implements ThreadBlockListener {

    private static final String TAG = "QAPM_anr_AnrListenerImpl";

    /**
     * Seconds; the lowest threshold allowed on the timed path, so a smaller getAnrThreshold()
     * value is raised to 8 s.
     */
    private static final int FOREGROUND_ANR_THRESHOLD = 8;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AnrHandlerManager instance = null;

    /**
     * Last not-responding entry seen by handleVisibleAnr; its shortMsg is compared to drop a
     * repeat of the same ANR.
     */
    private ProcessErrorStateInfo lastErrorState;
    private ThreadWatchdog watchdog;
    private FileObserver anrFileObserver;

    private Context context;
    private IAnrHandleListener listener;

    /**
     * Wall-clock millis of the last file event that was acted on; events within 10 s of it are
     * ignored.
     */
    private long lastAnrTime = 0;
    private boolean sInstalled = false;
    private android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
    /**
     * Checked once, when the singleton is built; on supported devices an unreadable directory
     * makes install choose the watchdog over the file observer.
     */
    private final boolean anrDirReadable = new File("/data/anr/").canRead();

    public static AnrHandlerManager getInstance() {
        if (null == instance) {
            synchronized (AnrHandlerManager.class) {
                if (null == instance) {
                    instance = new AnrHandlerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Takes effect once; a second call only logs until uninstall clears sInstalled. The context is
     * kept for the ActivityManager lookup in findErrorState.
     */
    public void install(Context context, IAnrHandleListener listener) {

        if (sInstalled) {
            Logger.INSTANCE.i(TAG, "anr has been install");
            return;
        }

        this.context = context;
        this.listener = listener;

        boolean result;
        // Watchdog when the device is supported and /data/anr/ is unreadable, or when a global
        // anrListener is set (that listener also switches onThreadBlock to timed detection);
        // otherwise the file observer.
        if ((DeviceUtil.isDeviceSupported() && !anrDirReadable)
                || Listeners.anrListener != null) {
            result = startWatchdog();
        } else {
            result = startFileObserver();
        }

        // Set even when starting failed, so another install call is ignored until uninstall runs.
        sInstalled = true;
        Logger.INSTANCE.i(TAG,
                String.format("anr monitor start %s",
                        result ? "success" : "failed"));
    }


    public void uninstall() {
        if (!sInstalled) {
            return;
        }

        boolean result = false;

        if ((DeviceUtil.isDeviceSupported() && !anrDirReadable)
                || Listeners.anrListener != null) {
            result = stopWatchdog();
        } else {
            stopFileObserver();
        }

        Logger.INSTANCE.i(TAG,
                String.format("anr monitor stop %s",
                        result ? "success" : "failed"));
        sInstalled = false;
        // reportAnr returns early once the listener is null or sInstalled is false.
        listener = null;
    }

    private AnrHandlerManager() {
    }


    /**
     * Called by the watchdog with the uptime of the unanswered ping, and by the file observer with
     * blockTime 0. Returns whether an ANR was reported; on false the watchdog restores the main
     * thread's timeout. Only threads whose name contains "main" are handled, and nothing is
     * reported while a debugger is connected.
     */
    @Override
    public boolean onThreadBlock(Thread thread, long blockTime) {
        boolean isANR = true;
        try {
            if (thread.getName().contains("main")) {

                if (Debug.isDebuggerConnected()) {
                    return false;
                }

                // blockTime 0, as sent by the file observer, always takes the ActivityManager
                // path. Example: getAnrThreshold() 5 gives max(5, 8) = 8 s; a ping at uptime
                // 100000 checked at 109000 gives 9000 ms > 8000, so an ANR is reported with that
                // duration.
                if (null != Listeners.anrListener && blockTime != 0) {
                    long foregroundAnrThreshold = Math.max(Listeners.anrListener.getAnrThreshold(), FOREGROUND_ANR_THRESHOLD);
                    long time = SystemClock.uptimeMillis() - blockTime;
                    if (time > foregroundAnrThreshold * 1000) {
                        Logger.INSTANCE.i(TAG, "focus anr!!!");
                        reportAnr(thread, null, time);
                    } else {
                        // Below the threshold this is not an ANR yet, and the false return lets
                        // the watchdog reset the main thread's timeout and keep polling.
                        isANR = false;
                    }
                } else {
                    isANR = handleVisibleAnr(thread);
                }
            } else {
                Logger.INSTANCE.i(TAG, "anr handler onThreadBlock only care main thread");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isANR;
    }

    /**
     * Reports only when ActivityManager lists a not-responding process, that entry's shortMsg
     * differs from the last one seen, and its pid is this process; the report uses the system's
     * messages.
     */
    private boolean handleVisibleAnr(Thread thread) {
        ProcessErrorStateInfo errorStateInfo = findErrorState(context);

        if (null == errorStateInfo) {
            Logger.INSTANCE.i(TAG, "anr handler onThreadBlock process state is unVisible!");
            return false;
        }

        // make sure same anr will not be report twice
        if (null != lastErrorState &&
                !TextUtils.isEmpty(lastErrorState.shortMsg) &&
                lastErrorState.shortMsg.equals(errorStateInfo.shortMsg)) {
            Logger.INSTANCE.i(TAG, "may be same anr, throw it");
            return false;
        } else {
            // Recorded before the pid check, so an ANR of another process also becomes the entry
            // that later duplicates are compared with.
            lastErrorState = errorStateInfo;
        }

        //check process
        if (errorStateInfo.pid != android.os.Process.myPid()) {
            Logger.INSTANCE.i(TAG, "onThreadBlock not mind process!");
            return false;
        }

        Logger.INSTANCE.i(TAG, "onThreadBlock found visible anr , start to process!");
        reportAnr(thread, errorStateInfo, 0);
        return true;
    }

    /**
     * Drops the report if uninstalled, if there is no listener, or if the thread has not started.
     * The exception's message is shortMsg, or on the timed path a text with the elapsed ms, and
     * its stack is the thread's stack captured now, not when the block began.
     */
    private void reportAnr(Thread thread, ProcessErrorStateInfo errorStateInfo, long time) {

        if (!sInstalled || listener == null || thread.getState() == Thread.State.NEW) {
            return;
        }

        String longMsg = "";
        String shortMsg = "";
        RuntimeException tr;

        if (null != errorStateInfo) {
            longMsg = errorStateInfo.longMsg;
        }

        if (null != errorStateInfo) {
            shortMsg = errorStateInfo.shortMsg;
        } else {
            shortMsg = "Application Not Responding for at least " + time + " ms.";
        }

        Logger.INSTANCE.i(TAG, longMsg);

        tr = new RuntimeException(shortMsg);
        tr.setStackTrace(thread.getStackTrace());
        listener.onCrash(thread.getName(), tr, longMsg);
    }


    /**
     * Polls getProcessesInErrorState every 500 ms and returns the first NOT_RESPONDING entry of
     * any process. The counter is checked after each sleep, so with times going 0 to 20 there are
     * 21 polls and about 10.5 s of blocking on the calling thread before null. Any exception,
     * including an interrupt, is logged and gives null.
     */
    private ProcessErrorStateInfo findErrorState(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return null;
            }

            int times = 0;
            Logger.INSTANCE.i(TAG, "go to find process state info");
            while (true) {
                List<ProcessErrorStateInfo> errStateList = activityManager.getProcessesInErrorState();
                if (errStateList != null) {
                    for (ProcessErrorStateInfo item : errStateList) {
                        if (item.condition == ProcessErrorStateInfo.NOT_RESPONDING) {
                            Logger.INSTANCE.i(TAG, "found process error state 2,is anr");
                            return item;
                        }
                    }
                }

                Thread.sleep(500);

                if (times++ >= 20L) {
                    Logger.INSTANCE.i(TAG, "not found!");
                    return null;
                }
            }
        } catch (Exception ex) {
            Logger.INSTANCE.exception(TAG, ex);
        }
        return null;
    }

    /**
     * Returns false if a watchdog already exists; otherwise it monitors only the main looper
     * through mainHandler, with this manager as its listener.
     */
    private boolean startWatchdog() {
        if (null != watchdog) {
            return false;
        }
        watchdog = new ThreadWatchdog();
        watchdog.addThread(mainHandler);
        watchdog.addListener(this);
        return watchdog.start();
    }

    /**
     * Clearing the field lets a later startWatchdog build a fresh watchdog.
     */
    private boolean stopWatchdog() {
        if (null != watchdog) {
            watchdog.removeThread(mainHandler);
            watchdog.removeListener(this);
            boolean result = watchdog.stop();
            watchdog = null;
            return result;
        }
        return false;
    }

    /**
     * Returns true when an observer already exists. If creating or starting it throws, the field
     * is reset so a later call can try again.
     */
    private boolean startFileObserver() {
        if (null == anrFileObserver) {
            try {
                anrFileObserver = new FileObserver("/data/anr/", FileObserver.CLOSE_WRITE) {
                    @Override
                    public void onEvent(int event, String path) {
                        // Only file names containing "trace" or "anr" count; other files written
                        // to the directory are ignored.
                        if (path == null || (!path.contains("trace") && !path.contains("anr"))) {
                            return;
                        }

                        // Locks the observer itself; with lastAnrTime, writes at 0 ms and 4000 ms
                        // lead to a single check.
                        synchronized (this) {
                            try {
                                long time = System.currentTimeMillis();
                                if (time - lastAnrTime > 10000L) {
                                    lastAnrTime = time;
                                    // blockTime 0 sends onThreadBlock down the ActivityManager
                                    // path.
                                    onThreadBlock(Looper.getMainLooper().getThread(), 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };

                anrFileObserver.startWatching();
            } catch (Exception e) {
                anrFileObserver = null;
                return false;
            }
        }
        return true;
    }

    private void stopFileObserver() {
        try {
            if (null != anrFileObserver) {
                anrFileObserver.stopWatching();
                anrFileObserver = null;
            }
        } catch (Exception e) {
            Logger.INSTANCE.exception(TAG, e);
        }
    }
}
