/*
 * A process-wide singleton that feeds a three-thread fixed executor but admits at most two tasks
 * at once. Each task must call taskFinished when it ends, or the running count never falls and
 * later submits are dropped.
 */
package com.tencent.routebase.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池是一个单例模式
 * 
 */
public class ThreadPool {

    /** 限制最大的任务数 */
    private final int maxTasks = 2;
    private Integer runningCount = 0;
    private int queuedCount = 0;
    public int rejectedCount = 0;

    private ExecutorService executor;

    private static final ThreadPool instance = new ThreadPool();

    private ThreadPool() {
        executor = Executors.newFixedThreadPool(3);
    }

    public static ThreadPool getInstance() {
        return instance;
    }

    public void taskFinished() {
        synchronized (this) {
            runningCount--;
        }
    }

    /**
     * Over the limit the task is discarded rather than queued, and only rejectedCount grows; with
     * two tasks running, a third submit is dropped.
     */
    public void submit(Thread thread) {
        synchronized (this) {
            if (runningCount < maxTasks) {
                executor.execute(thread);
                runningCount++;
                queuedCount++;
            } else {
                rejectedCount++;
            }
        }
    }

    public boolean hasFreeSlot() {
        return runningCount < maxTasks;
    }

    public int getRunningCount() {
        return runningCount;
    }

}
