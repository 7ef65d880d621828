/*
 * Runs the two periodic flushes on the background looper: a file timer that posts message 1002 to
 * EventHandler and a memory timer that posts 1005. Each starts 10 seconds after its start call and
 * then repeats at its own interval while its running flag is true; a start call while already
 * running does nothing. restartMemoryTimer cancels pending memory runs and reschedules with a new
 * interval, skipping the 10-second first delay.
 */
package com.tencent.qapmsdk.athena.eventcon.core;

import android.os.Handler;
import android.os.Message;

import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.thread.ThreadHelper;

public class TimerUtil
{
    private MemoryTimerTask memoryTask = null;
    private static Handler fileHandler;
    /**
     * Static so the nested static MemoryTimerTask can reach it.
     */
    private static Handler memoryHandler;
    private static TimerUtil instance;
    private static boolean fileTimerRunning;
    private static boolean memoryTimerRunning;

    public static TimerUtil getInstance()
    {
        if (instance == null) {
            synchronized (TimerUtil.class)
            {
                if (instance == null) {
                    instance = new TimerUtil();
                }
            }
        }
        return instance;
    }

    private TimerUtil()
    {
        fileHandler = new Handler(ThreadHelper.getBackgroundLooper());
        memoryHandler = new Handler(ThreadHelper.getBackgroundLooper());
        fileTimerRunning = false;
        memoryTimerRunning = false;
    }

    void startFileTimer(final int flushFileSeconds)
    {
        if (fileTimerRunning) {
            return;
        }
        Logger.INSTANCE.i("QAPM_athena_TimerUtil","start file timer");
        fileTimerRunning = true;
        fileHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Message msg = new Message();
                msg.what = 1002;
                EventHandler.getInstance().postMessage(msg);
                if (fileTimerRunning) {
                    // Seconds become milliseconds, e.g. 300 gives 300000; the runnable reposts
                    // itself after each tick.
                    fileHandler.postDelayed(this, flushFileSeconds * 1000);
                }
            }
        },10000L);
    }

    void startMemoryTimer(int flushSeconds)
    {
        if (memoryTimerRunning) {
            return;
        }
        Logger.INSTANCE.i("QAPM_athena_TimerUtil","Start memory timer");
        memoryTimerRunning = true;
        if (memoryTask == null) {
            memoryTask = new MemoryTimerTask();
        }
        // The interval is set before the first post, so every repeat uses it.
        memoryTask.setInterval(flushSeconds);
        memoryHandler.postDelayed(memoryTask,10000L);
    }

    public void restartMemoryTimer(int flushSeconds)
    {
        Logger.INSTANCE.i("QAPM_athena_TimerUtil","restart memory timer");
        if (memoryTask == null) {
            memoryTask = new MemoryTimerTask();
        }
        // Removes any queued run of this task first, so a restart does not leave two copies
        // repeating.
        memoryTask.cancel();
        memoryTask.setInterval(flushSeconds);
        // restartMemoryTimer does not set memoryTimerRunning; if startMemoryTimer has not run, the
        // task fires once and does not repeat.
        memoryTask.schedule();
    }

    private static class MemoryTimerTask
            implements Runnable
    {
        private int intervalSeconds;

        public void setInterval(int seconds)
        {
            intervalSeconds = seconds;
        }

        public void cancel()
        {
            // The handler is static and set only in the constructor, so these calls do nothing
            // before getInstance has run.
            if (memoryHandler == null) {
                return;
            }
            memoryHandler.removeCallbacks(this);
            memoryHandler.removeMessages(1005);
        }

        public void schedule()
        {
            if (memoryHandler == null) {
                return;
            }
            memoryHandler.postDelayed(this, intervalSeconds * 1000);
        }

        @Override
        public void run()
        {
            Message msg = new Message();
            msg.what = 1005;
            EventHandler.getInstance().postMessage(msg);
            if (memoryTimerRunning) {
                // Repeats at the interval last set, so a restart changes the spacing of all later
                // ticks.
                memoryHandler.postDelayed(this, intervalSeconds * 1000);
            }
        }
    }
}
