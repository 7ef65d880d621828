/*
 * Camera strategy that takes a picture each time the track data source reports a new point flagged
 * for a photo while capturing is on. The registered callback stores that point and posts a message
 * to a dedicated handler thread, which calls takePicture. The inner processor installed in the
 * constructor saves the picture bytes on an IO thread and attaches the file to the stored point
 * through saveRecordItem. prepare starts the handler thread and release stops it, so photo
 * triggers need prepare to have run first.
 */
package com.tencent.easyearn.confirm.collect.process;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.easyearn.confirm.collect.datasource.tracks.IObservableTracksDataSource;
import com.tencent.easyearn.confirm.persistence.entity.RecordItem;
import com.tencent.routebase.framework.IPictureProcessor;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.routebase.framework.module.camera.BaseCameraStrategy;
import com.tencent.routebase.framework.module.camera.ICameraBase;
import com.tencent.routebase.framework.module.camera.ICameraErrorHandle;
import com.tencent.routebase.storage.GroupFileManager;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocationBasedPreviewStrategy extends BaseCameraStrategy {
    private static int MSG_TIMER = 0x1002;
    private GroupFileManager fileManager;
    private ICameraErrorHandle errorHandler;
    private Handler timerHandler;
    private HandlerThread timerThread;
    private IObservableTracksDataSource tracksDataSource;
    /**
     * Point that is waiting for a picture; volatile because the callback writes it and process
     * reads it, possibly on different threads. A newer trigger overwrites it before an older
     * picture arrives.
     */
    private volatile RecordItem pendingItem;
    /**
     * Toggled by startTakePhoto and stopTakePhoto; while it is false, photo triggers are ignored.
     */
    private boolean previewing = false;
    private IObservableTracksDataSource.Callback trackCallback = new IObservableTracksDataSource.Callback() {
        @Override
        public void onItemChanged(RecordItem item, boolean taskPhoto, boolean manual) {
            // Acts only when capturing is on and the point asked for a picture, and the manual
            // flag is ignored; timerHandler must already exist, so prepare must have run.
            if (previewing && taskPhoto) {
                pendingItem = item;
                timerHandler.sendEmptyMessage(MSG_TIMER);
            }
        }
    };

    @Override
    public void startTakePhoto() {
        previewing = true;
    }

    @Override
    public void stopTakePhoto() {
        previewing = false;
    }

    private class CameraTimerHandler extends Handler {
        public CameraTimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIMER) {
                // Runs on the timer thread, so the capture call happens away from the thread that
                // reported the location.
                camera().takePicture();
            }
        }
    }

    /**
     * A thread is created only when none exists; release sets it back to null, so a later prepare
     * gets a fresh thread, since a Java thread cannot be started twice.
     */
    private void startTimerThread() {
        if (timerThread == null) {
            timerThread = new HandlerThread("camera_location_base_t");
        }
        timerThread.start();
        timerHandler = new CameraTimerHandler(timerThread.getLooper());
    }

    private void stopTimerThread() {
        // Clears queued capture requests, then stops the looper; setting both fields to null lets
        // startTimerThread build new ones.
        timerHandler.removeCallbacksAndMessages(null);
        timerThread.quit();
        timerThread = null;
        timerHandler = null;
    }

    public LocationBasedPreviewStrategy(String packageId,
                                        String groupId,
                                        ICameraBase.CameraContext context,
                                        IObservableTracksDataSource tracksDataSource) {
        super(context);
        errorHandler = context.errorHandle;
        fileManager = new GroupFileManager(packageId, groupId);
        this.tracksDataSource = tracksDataSource;
        // Registered at construction, before prepare; triggers that arrive before startTakePhoto
        // are ignored because previewing is still false.
        this.tracksDataSource.addCallback(trackCallback);
        // Pictures go to the inner processor, which uses this strategy's pendingItem, file manager
        // and error handler.
        setPictureProcessor(new PictureProcessor());
    }

    @Override
    public void prepare() {
        super.prepare();
        // Base preparation runs first, then the timer thread that issues capture calls is started.
        startTimerThread();
    }

    @Override
    public void release() {
        // The timer thread stops before the base release, so no queued capture request runs after
        // the base strategy is released.
        stopTimerThread();
        super.release();
    }

    private class PictureProcessor implements IPictureProcessor {
        /**
         * Failure score that works like the one in ConfirmPictureProcessor: +1 for each failed
         * save and -1 for each success, never below 0, and every save while it is above 10 reports
         * a storage error.
         */
        private int count = 0;
        private String currentTimestamp() {
            return String.valueOf(System.currentTimeMillis());
        }

        private Observable<String> saveImageAsync(final byte[] data) {
            return Observable.just(data).map(new Func1<byte[], String>() {
                @Override
                public String call(byte[] picData) {
                    // The millisecond timestamp is the file id, and it is returned even when the
                    // save failed.
                    String identifier = currentTimestamp();
                    if (fileManager.saveImageFile(identifier, picData)) {
                        count = count - 1 > 0 ? count - 1 : 0;
                    } else {
                        count++;
                    }
                    //保存失败次数超过10次时上报错误
                    if (count > 10 && errorHandler != null) {
                        errorHandler.handleError(IProcessModule.ERROR_STORAGE_EXCEPTION);
                    }
                    return identifier;
                }
            });
        }

        @Override
        public void process(byte[] data) {
            final RecordItem item = pendingItem;
            saveImageAsync(data).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String id) {
                            // The file is assigned to the item that was pending when the picture
                            // arrived.
                            item.image = id + ".jpg";
                            // Size is read from the saved file, and the update goes through
                            // saveRecordItem so the data source applies it to the buffered or the
                            // stored copy.
                            item.imageSize = fileManager.getImageSize(id);
                            tracksDataSource.saveRecordItem(item);
                        }
                    });
        }
    }
}
