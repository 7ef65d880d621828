/*
 * Lazily starts one background HandlerThread under double-checked locking and hands out its
 * looper. getLooper blocks until the thread has prepared it, and the thread is never quit.
 */
package com.tencent.oasis.vc.common.task;

import android.os.HandlerThread;
import android.os.Looper;

public class SharedLooper {

    private static volatile Looper looper;

    public static Looper get() {
        if (looper == null) {
            synchronized (SharedLooper.class) {
                if (looper == null) {
                    HandlerThread handlerThread = new HandlerThread("shared_background_thread");
                    handlerThread.start();
                    looper = handlerThread.getLooper();
                }
            }
        }
        return looper;
    }

}
