/*
 * Lazily creates and shares one logic HandlerThread and one worker thread pool through a
 * double-checked singleton. getLooper starts the thread on first use and returns its looper;
 * HandlerThread.getLooper waits until the looper is ready. getExecutor builds a ThreadPoolExecutor
 * whose size follows the CPU count, with a bounded queue. Both lazy fields are volatile and
 * initialised under the same TaskManager.class lock, so the two calls also serialise against each
 * other.
 */
package com.tencent.routebase.speech.worker;

import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.upload.impl.TaskManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description: 线程管理器 此类起到两个作用: (1) 提供逻辑处理线程的消息循环(2)提供工作线程池和消息队列 负责管理
 * logicThread是消息循环，executor是线程池
 */
public class WorkerManager {
    private volatile HandlerThread logicThread;

    private volatile ThreadPoolExecutor executor;

    private final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 CPUs, the core size is 5 and the maximum is 9. Threads beyond 5 are created only
     * after the 128-slot queue is full. Once 9 threads are busy and the queue is full, the
     * executor's default policy rejects the task with RejectedExecutionException.
     */
    private final int corePoolSize = cpuCount + 1;
    private final int maxPoolSize = cpuCount * 2 + 1;
    private final int coreThreads = 1;

    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);

    private final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread (Runnable runnable) {
            // Numbering starts at 1, so threads are named "TNAsyncTask #1", "TNAsyncTask #2" and
            // so on in creation order.
            return new Thread(runnable, "TNAsyncTask #" + threadNumber.getAndIncrement());
        }
    };

    private WorkerManager () {

    }

    private static volatile WorkerManager instance;

    public static WorkerManager getInstance () {
        if (instance == null) {
            synchronized (WorkerManager.class) {
                if (instance == null) {
                    instance = new WorkerManager();
                }
            }
        }
        return instance;
    }

    public Looper getLooper () {
        if (logicThread == null) {
            synchronized (TaskManager.class) {
                if (logicThread == null) {
                    logicThread = new HandlerThread("logicHandler thread");
                    logicThread.start();
                }
            }
        }
        // If the thread is already started, this returns at once; otherwise it waits until the
        // looper exists.
        return logicThread.getLooper();
    }

    public Executor getExecutor () {
        if (executor == null) {
            synchronized (TaskManager.class) {
                if (executor == null) {
                    executor =
                            new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L,
                                    TimeUnit.SECONDS, workQueue, threadFactory);
                }
            }
        }
        return executor;
    }

    class GeoSDKHandlerThread extends HandlerThread {

        protected GeoSDKHandlerThread () {
            super(null);
        }

        @Override
        public void run () {
            try {
                // Any Throwable that escapes the message loop is caught, so it ends this thread
                // without propagating.
                super.run();
            } catch (Throwable e) {

            }
        }
    }
}
