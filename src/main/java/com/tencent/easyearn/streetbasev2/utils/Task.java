/*
 * Collects Runnables with their target thread into a Chain, then runs them in order. Each step
 * posts the next one only after it finishes. Background steps share a single HandlerThread,
 * created on first use and kept for the whole process. The main thread serves ui steps. A chain
 * starts once, and a failing step is logged and stops the rest.
 */
package com.tencent.easyearn.streetbasev2.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.easyearn.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a chain of steps one after another, each on the shared background thread or on the main
 * thread: {@code Task.back(a).ui(b).run()} runs a in the background and then b on the main
 * thread. Nothing runs until {@link Chain#run()} is called. A step that throws ends the chain.
 */
public class Task {

    private static final String TAG = "StreetTask";

    /**
     * volatile makes the double-checked creation in backgroundLooper publish a fully started
     * thread to other threads.
     */
    private static volatile HandlerThread sBackgroundThread;

    private Task() {
    }

    /**
     * Starts a chain whose first step runs on the background thread.
     */
    public static Chain back(Runnable runnable) {
        return new Chain().back(runnable);
    }

    /**
     * Starts a chain whose first step runs on the main thread.
     */
    public static Chain ui(Runnable runnable) {
        return new Chain().ui(runnable);
    }

    /**
     * Created lazily, at most once, under the class lock. All background steps of all chains run
     * one at a time on this thread.
     */
    static Looper backgroundLooper() {
        if (sBackgroundThread == null) {
            synchronized (Task.class) {
                if (sBackgroundThread == null) {
                    HandlerThread thread = new HandlerThread("StreetBackgroundTask");
                    thread.start();
                    sBackgroundThread = thread;
                }
            }
        }
        return sBackgroundThread.getLooper();
    }

    public static final class Chain implements Runnable {

        private final List<Step> mSteps = new ArrayList<>();
        /**
         * Guards against starting twice, which would post every step a second time.
         */
        private boolean mStarted;

        private Chain() {
        }

        public Chain back(Runnable runnable) {
            mSteps.add(new Step(runnable, false));
            return this;
        }

        public Chain ui(Runnable runnable) {
            mSteps.add(new Step(runnable, true));
            return this;
        }

        /**
         * Starts the chain; later calls do nothing.
         */
        @Override
        public synchronized void run() {
            if (mStarted) {
                return;
            }
            mStarted = true;
            // Only posts the first step, so run returns at once. Even a ui first step called from
            // the main thread runs later, not inline.
            next(0);
        }

        /**
         * Steps never overlap: step index+1 is posted only after step index returns, even when the
         * two run on different threads.
         */
        private void next(final int index) {
            if (index >= mSteps.size()) {
                return;
            }
            final Step step = mSteps.get(index);
            Looper looper = step.onUi ? Looper.getMainLooper() : backgroundLooper();
            // A new Handler for each step, bound to the chosen looper; the step goes to the end of
            // that looper's queue.
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        step.runnable.run();
                    } catch (Throwable t) {
                        // Catching Throwable and returning ends the chain: for
                        // back(a).ui(b).back(c), if b throws, c never runs.
                        LogUtils.e(TAG, "task step " + index + " failed: " + t);
                        return;
                    }
                    next(index + 1);
                }
            });
        }
    }

    private static final class Step {
        final Runnable runnable;
        final boolean onUi;

        Step(Runnable runnable, boolean onUi) {
            this.runnable = runnable;
            this.onUi = onUi;
        }
    }
}
