/*
 * Runs background work on one shared thread pool. post(Runnable) wraps the task so exceptions are
 * printed instead of escaping, then logs pool counts. post(IORunnable) adds a second phase: run()
 * executes on a pool thread and its result is handed to postRun through Constants.mUiHandler.
 */
package com.tencent.easyearn.common.util;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IOThreader {
    /**
     * Suffix for thread names, raised for each new thread: IOThreader_0, IOThreader_1, and so on.
     */
    private static int threadSerialNum = 0;
    private static final String THREAD_NAME_PREFIX = "IOThreader_";
    private static ThreadPoolExecutor mExecutorService;

    static {
        LogUtils.i("IOThreader", "new thread pool.");
        // A SynchronousQueue holds no tasks, so each task goes to an idle thread or a new one, up
        // to Integer.MAX_VALUE threads. Threads above the single core thread exit after 100 ms
        // idle.
        mExecutorService = new ThreadPoolExecutor(1, Integer.MAX_VALUE,
                100L, TimeUnit.MILLISECONDS,
                new SynchronousQueue(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                final String threadName = THREAD_NAME_PREFIX + (threadSerialNum++);
                LogUtils.i("IOThreader", "new thread = " + threadName);
                return new Thread(r, threadName);
            }
        });
    }

    public static void post(Runnable runnable) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("IOThreader", "running thread = " + Thread.currentThread().getName());
                try {
                    runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        logStatus();
    }

    public static void post(IORunnable runnable) {
        post(new RunWrapper(runnable));
    }

    private static void logStatus() {
        LogUtils.i("IOThreader", "active count = " + mExecutorService.getActiveCount() + "; " +
                "task count = " + mExecutorService.getTaskCount());
    }

    public static abstract class IORunnable<T> {
        protected abstract T run();

        protected abstract void postRun(T t);

        private void execute() {
            // If run() throws, postRun is never posted, and the post(Runnable) wrapper prints the
            // exception.
            final T t = run();
            Constants.mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    postRun(t);
                }
            });
        }
    }

    private static class RunWrapper implements Runnable {
        final IORunnable runnable;

        private RunWrapper(IORunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            runnable.execute();
        }
    }
}
