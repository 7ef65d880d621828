/*
 * All CameraWorker instances share one process-wide HandlerThread, and the class lock guards every
 * static access. A constructor call adds one reference and a release call removes one. The static
 * getHandler can recreate the thread without taking a reference, so a thread started that way
 * lives until some worker's release brings the count to zero.
 */
package com.tencent.jasmine.camera.core.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 相机线程：所有相机操作在同一个后台线程上按顺序执行。
 * <p>
 * 线程是全进程共用的，第一次用到时创建。{@link #getHandler()} 给出它的 Handler；
 * 通过构造函数创建的 worker 各持有一次引用，全部 {@link #release()} 后线程退出，下次用到时再新建。
 */
public class CameraWorker {

    private static final String THREAD_NAME = "CameraWorker";

    private static HandlerThread sThread;
    private static Handler sHandler;
    /**
     * Counts unreleased CameraWorker instances. getHandler and isCameraThread never change it.
     */
    private static int sRefCount = 0;

    /**
     * This per-instance flag stops a second release on the same worker from decrementing the
     * shared count again.
     */
    private boolean released = false;

    public CameraWorker() {
        synchronized (CameraWorker.class) {
            ensureThread();
            sRefCount++;
        }
    }

    /**
     * 相机线程的 Handler，线程不存在时先创建。
     */
    public static Handler getHandler() {
        synchronized (CameraWorker.class) {
            ensureThread();
            return sHandler;
        }
    }

    /**
     * 给定线程是否是当前的相机线程。
     */
    public static boolean isCameraThread(Thread thread) {
        synchronized (CameraWorker.class) {
            return sThread != null && sThread == thread;
        }
    }

    /**
     * 释放本 worker 对相机线程的引用，重复调用无效。已经排队的任务会执行完再退出。
     */
    public void release() {
        synchronized (CameraWorker.class) {
            if (released) {
                return;
            }
            released = true;
            sRefCount--;
            // Clamping the count to zero and nulling both statics lets the next ensureThread start
            // a fresh thread. quitSafely lets messages that are already due run before the looper
            // stops.
            if (sRefCount <= 0 && sThread != null) {
                sRefCount = 0;
                sThread.quitSafely();
                sThread = null;
                sHandler = null;
            }
        }
    }

    private static void ensureThread() {
        // The isAlive check also replaces a thread that has quit or died while the statics still
        // point to it.
        if (sThread == null || !sThread.isAlive()) {
            sThread = new HandlerThread(THREAD_NAME);
            sThread.start();
            sHandler = new Handler(sThread.getLooper());
        }
    }
}
