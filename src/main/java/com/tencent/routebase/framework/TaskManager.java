/*
 * A process-wide singleton that lazily creates and starts named HandlerThreads, one for each kind
 * of work, and hands out their Loopers. Handler subclasses such as the draw, track and fusion
 * handlers bind to these Loopers, so their messages run on those threads. Each getter uses
 * double-checked locking on the class lock, so two callers racing on the first call create only
 * one thread of each kind. Nothing in this class quits a thread once it has started.
 */
package com.tencent.routebase.framework;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * 线程管理器
 */
public class TaskManager {

    /**
     * volatile makes the unlocked read in getInstance see a fully constructed instance.
     */
    private volatile static TaskManager sInstance;

    /**
     * Each thread field is volatile, so an unlocked null check sees a thread assigned inside
     * another caller's locked block.
     */
    private volatile HandlerThread mComputeHandlerThread;

    private volatile HandlerThread mUploadHandlerThread;

    private volatile HandlerThread mTrackHandlerThread;

    private volatile HandlerThread mDrawHandlerThread;

    private volatile HandlerThread mFileHandlerThread;

    private volatile HandlerThread mFusionHandlerThread;

    private volatile HandlerThread mMarkerDrawHandlerThread;

    private volatile HandlerThread mServerSyncHandlerThread;

    private TaskManager() {

    }

    /**
     * The unlocked check skips locking once the instance exists; the locked recheck stops two
     * first callers from both constructing it.
     */
    public static TaskManager getInstance() {
        if (sInstance == null) {
            synchronized (TaskManager.class) {
                if (sInstance == null) {
                    sInstance = new TaskManager();
                }
            }
        }
        return sInstance;
    }

    public Looper getComputeLooper() {
        if (mComputeHandlerThread == null) {
            // Every getter shares the class lock with getInstance, so first-time creation of one
            // thread briefly blocks first-time creation of the others.
            synchronized (TaskManager.class) {
                if (mComputeHandlerThread == null) {
                    // The name identifies this thread in thread dumps and profilers.
                    mComputeHandlerThread = new HandlerThread("workerH handler thread");
                    mComputeHandlerThread.start();
                }
            }
        }
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so
        // callers get a Looper they can use right away.
        return mComputeHandlerThread.getLooper();
    }

    /**
     * Returns the draw thread's Looper, which DrawHandler binds to.
     */
    public Looper getDrawHandler() {
        if (mDrawHandlerThread == null) {
            synchronized (TaskManager.class) {
                if (mDrawHandlerThread == null) {
                    mDrawHandlerThread = new HandlerThread("draw handler thread");
                    mDrawHandlerThread.start();
                }
            }
        }
        return mDrawHandlerThread.getLooper();
    }

    /**
     * Returns the Looper that MarkerDrawHandler binds to. It is a separate thread from the draw
     * thread, so marker work and draw work do not queue behind each other.
     */
    public Looper getMarkerDrawHandler() {
        if (mMarkerDrawHandlerThread == null) {
            synchronized (TaskManager.class) {
                if (mMarkerDrawHandlerThread == null) {
                    mMarkerDrawHandlerThread = new HandlerThread("marker draw handler thread");
                    mMarkerDrawHandlerThread.start();
                }
            }
        }
        return mMarkerDrawHandlerThread.getLooper();
    }

    /**
     * Returns the track thread's Looper, which TrackHandler binds to.
     */
    public Looper getTrackHandler() {
        if (mTrackHandlerThread == null) {
            synchronized (TaskManager.class) {
                if (mTrackHandlerThread == null) {
                    mTrackHandlerThread = new HandlerThread("track handler thread");
                    mTrackHandlerThread.start();
                }
            }
        }
        return mTrackHandlerThread.getLooper();
    }

    /**
     * Uses the same lazy create-and-start pattern for the upload thread.
     */
    public Looper getUploadLooper(){
        if (mUploadHandlerThread == null) {
            synchronized (TaskManager.class) {
                if (mUploadHandlerThread == null) {
                    mUploadHandlerThread = new HandlerThread("upload handler thread");
                    mUploadHandlerThread.start();
                }
            }
        }
        return mUploadHandlerThread.getLooper();
    }

    /**
     * Uses the same lazy create-and-start pattern for the server-sync thread.
     */
    public Looper getServerSycnLooper() {
        if (mServerSyncHandlerThread == null) {
            synchronized (TaskManager.class) {
                if (mServerSyncHandlerThread == null) {
                    mServerSyncHandlerThread = new HandlerThread("serverSync handler thread");
                    mServerSyncHandlerThread.start();
                }
            }
        }
        return mServerSyncHandlerThread.getLooper();
    }

    /**
     * Uses the same lazy create-and-start pattern for the file thread.
     */
    public Looper getFileLooper() {
        if (mFileHandlerThread == null) {
            synchronized (TaskManager.class) {
                if (mFileHandlerThread == null) {
                    mFileHandlerThread = new HandlerThread("file thread");
                    mFileHandlerThread.start();
                }
            }
        }
        return mFileHandlerThread.getLooper();
    }

    /**
     * Returns the fusion thread's Looper, which FusionHandler binds to.
     */
    public Looper getFusionLooper() {
        if (mFusionHandlerThread == null) {
            synchronized (TaskManager.class) {
                if (mFusionHandlerThread == null) {
                    mFusionHandlerThread = new HandlerThread("fusion handler thread");
                    mFusionHandlerThread.start();
                }
            }
        }
        return mFusionHandlerThread.getLooper();
    }
}
