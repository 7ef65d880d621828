/*
 * Runs submitted tasks on a thread pool of five core threads that can grow to 128, each thread
 * named with a running count. When both the queue and the pool are full, the oldest waiting task
 * is dropped so the new one can be queued.
 */
package com.tencent.map.lib.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class LowThreadExecutor implements Executor {

    public final Executor mExecutor;

    private final ThreadFactory mFactory = new ThreadFactory() {

        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {

            return new Thread(r, "AsyncTask Low #" + mCount.getAndIncrement());
        }

    };
    /**
     * Threads beyond the five core ones start only after these 20 slots are full.
     */
    private final BlockingQueue<Runnable> mQueue = new LinkedBlockingQueue<Runnable>(QUEUE_SIZE);

    private static final int POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE = 1;
    private static final int QUEUE_SIZE = 20;

    public LowThreadExecutor() {

        // Idle threads above the core five stop after one second.
        mExecutor = new ThreadPoolExecutor(POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, mQueue,
                mFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    @Override
    public void execute(Runnable command) {

        mExecutor.execute(command);
    }

}
