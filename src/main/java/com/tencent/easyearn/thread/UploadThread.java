/*
 * Lazily creates one process-wide holder that starts up to three background HandlerThreads on
 * demand, each serving a different Handler subclass. Each getter uses double-checked locking on a
 * volatile field under the same class-level lock, so concurrent first calls start each thread only
 * once. The Looper handed out comes from HandlerThread.getLooper, which waits until that thread's
 * loop is prepared.
 */
package com.tencent.easyearn.thread;

import android.os.HandlerThread;
import android.os.Looper;

public class UploadThread {

    private volatile HandlerThread mUploadHandlerThread;
    private volatile HandlerThread mServerSyncHandlerThread;
    private volatile HandlerThread mFileHandlerThread;

    private volatile static UploadThread sInstance;

    private UploadThread() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the lock is taken only while it is still null.
     */
    public static UploadThread getInstance() {
        if (sInstance == null) {
            synchronized (UploadThread.class) {
                if (sInstance == null) {
                    sInstance = new UploadThread();
                }
            }
        }
        return sInstance;
    }

    public Looper getUploadLooper() {
        if (mUploadHandlerThread == null) {
            synchronized (UploadThread.class) {
                if (mUploadHandlerThread == null) {
                    mUploadHandlerThread = new HandlerThread("taskController handler thread");
                    mUploadHandlerThread.start();
                }
            }
        }

        // getLooper blocks the caller until the started thread has prepared its looper.
        return mUploadHandlerThread.getLooper();
    }

    public Looper getServerSycnLooper() {
        if (mServerSyncHandlerThread == null) {
            synchronized (UploadThread.class) {
                if (mServerSyncHandlerThread == null) {
                    mServerSyncHandlerThread = new HandlerThread("serverSyncer handler thread");
                    mServerSyncHandlerThread.start();
                }
            }
        }
        return mServerSyncHandlerThread.getLooper();
    }

    public Looper getFileLooper() {
        if (mFileHandlerThread == null) {
            synchronized (UploadThread.class) {
                if (mFileHandlerThread == null) {
                    mFileHandlerThread = new HandlerThread("fileController thread");
                    mFileHandlerThread.start();
                }
            }
        }

        return mFileHandlerThread.getLooper();
    }


}
