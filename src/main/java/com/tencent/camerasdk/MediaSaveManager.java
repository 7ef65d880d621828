/*
 * Saves captured image bytes on a background HandlerThread and allows at most one save in flight
 * at a time. addImage checks the pending count, copies the location, increments the count and
 * posts an ImageSaveTask to the background handler. The task fills in missing dimensions, writes
 * the image through StorageUtil.addImage, then posts back to the main looper to decrement the
 * count and notify the listener. mSavingCount is incremented on the caller's thread and
 * decremented on the main thread. onCreate creates the handlers that addImage posts to, and
 * onDestroy quits the thread.
 */
package com.tencent.camerasdk;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.camerasdk.exif.ExifInterface;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.camerasdk.utils.StorageUtil;

public class MediaSaveManager {

    private static final String TAG = MediaSaveManager.class.getSimpleName();

    /**
     * With a limit of 1, a second addImage while one save is pending is rejected, because a count
     * of 1 is already at or above the limit.
     */
    private static final int SAVE_TASK_COUNT_LIMIT = 1;
    private static final int MSG_SAVE_IMAGE = 1001;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final MediaSaveManager mInstance = new MediaSaveManager();

    private Handler mNonUIHandler;
    private Handler mUIHandler;
    private HandlerThread mHandlerThread;

    /**
     * Number of tasks counted by addImage and not yet finished; it is decremented only in the
     * main-looper callback after each save.
     */
    private int mSavingCount;

    private MediaSaveManager() {
    }

    public static MediaSaveManager getInstance() {
        return mInstance;
    }

    public interface OnMediaSavedListener {
        void onMediaSaved(Uri uri);

        void onSavingQueueFull(boolean enabled);
    }

    public void onCreate() {
        LogUtil.d(TAG, "[onCreate] + BEGIN");
        mSavingCount = 0;

        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.setPriority(Thread.MAX_PRIORITY);
        mHandlerThread.start();
        mNonUIHandler = new NonUIHandler(mHandlerThread.getLooper());
        mNonUIHandler.post(new Runnable(){
            public void run() {
                // no-op
            }
        });
        // Completion work is posted to the main looper, so listener callbacks run on the UI
        // thread.
        mUIHandler = new Handler(Looper.getMainLooper());

        LogUtil.d(TAG, "[onCreate] + END");
    }

    public void onPause() {
        LogUtil.v(TAG, "[onDestroy] + BEGIN");
        if (mNonUIHandler != null) {
            mNonUIHandler.post(new Runnable(){
                public void run() {
                    // no-op
                }
            });
        }
        // HandlerThread will be alive all the time
        LogUtil.v(TAG, "[onDestroy] + END");
    }

    public void onDestroy() {
        LogUtil.v(TAG, "[onDestroy] + BEGIN");
        if (mNonUIHandler != null) {
            mNonUIHandler.post(new Runnable(){
                public void run() {
                    // no-op
                }
            });
        }
        // Once the handler is cleared, later addImage calls skip posting; quit() also discards
        // messages still waiting in the looper's queue.
        mNonUIHandler = null;
        if (mHandlerThread != null && mHandlerThread.isAlive()) {
            mHandlerThread.quit();
        }
        LogUtil.v(TAG, "[onDestroy] + BEGIN");
    }

    /**
     * With a limit of 1 the queue counts as full whenever any save is pending.
     */
    public boolean isSavingQueueFull() {
        return (mSavingCount >= SAVE_TASK_COUNT_LIMIT);
    }

    public void addImage(final byte[] data, String title, long date, Location loc,
                         int width, int height, int orientation, ExifInterface exif,
                         OnMediaSavedListener listener, ContentResolver resolver) {
        if (isSavingQueueFull()) {
            LogUtil.d(TAG, "[addImage] onSavingQueueFull true, " +
                    "Cannot add image when the queue is full");
            // When full, the image is dropped rather than queued; listener is called here without
            // a null check, so it must be non-null on this path.
            listener.onSavingQueueFull(true);
            return;
        }
        // The copy keeps later changes the caller makes to its Location object out of the queued
        // task.
        Location tmpLoc = (loc == null) ? null : new Location(loc);
        ImageSaveTask t = new ImageSaveTask(data, title, date, tmpLoc, width,
                height, orientation, exif, resolver, listener);
        // Counting before posting means a call made right after this one already sees the queue as
        // full.
        mSavingCount++;
        LogUtil.d(TAG, "[addImage] mSavingCount = " + mSavingCount);
        if (mNonUIHandler != null) {
            mNonUIHandler.post(t);
        }
    }

    private class ImageSaveTask implements Runnable {

        private byte[] data;
        private String title;
        private long date;
        private Location loc;
        private int width;
        private int height;
        private int orientation;
        private ExifInterface exif;
        private ContentResolver resolver;
        private OnMediaSavedListener listener;

        public ImageSaveTask(byte[] data,
                             String title,
                             long date,
                             Location loc,
                             int width,
                             int height,
                             int orientation,
                             ExifInterface exif,
                             ContentResolver resolver,
                             OnMediaSavedListener listener) {
            this.data = data;
            this.title = title;
            this.date = date;
            this.loc = loc;
            this.width = width;
            this.height = height;
            this.orientation = orientation;
            this.exif = exif;
            this.resolver = resolver;
            this.listener = listener;
        }

        @Override
        public void run() {
            // A zero width or height means the size is read from the encoded bytes;
            // inJustDecodeBounds parses only the header and fills outWidth and outHeight without
            // allocating pixels.
            if ((width == 0) || (height == 0)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                width = options.outWidth;
                height = options.outHeight;
            }

            final Uri uri = StorageUtil.addImage(resolver, title, date, loc, orientation,
                    exif, data, width, height);

            mUIHandler.post(new Runnable(){

                @Override
                public void run() {
                    // Comparing the full state before and after the decrement detects the
                    // transition; with a limit of 1, the count going from 1 to 0 turns full from
                    // true to false, so onSavingQueueFull(false) fires.
                    boolean savingQueueFull = isSavingQueueFull();
                    mSavingCount -= 1;
                    LogUtil.d(TAG, "[ImageSaveTask][run] mSavingCount = " + mSavingCount);
                    if (isSavingQueueFull() != savingQueueFull) {
                        LogUtil.d(TAG, "[ImageSaveTask][run] onSavingQueueFull false");
                        if (listener != null) {
                            listener.onSavingQueueFull(false);
                        }
                    }
                    // Releases the task's reference to the image bytes once the save is done.
                    data = null;
                    if (listener != null) {
                        listener.onMediaSaved(uri);
                    }
                }
            });
        }
    }

    private class NonUIHandler extends Handler {

        NonUIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Saves arrive as posted Runnables, which the Handler runs directly without calling
            // handleMessage, so this branch only logs.
            if (msg.what == MSG_SAVE_IMAGE) {
                LogUtil.d(TAG, "[handleMessage] MSG_SAVE_IMAGE");
            }
        }
    }
}
