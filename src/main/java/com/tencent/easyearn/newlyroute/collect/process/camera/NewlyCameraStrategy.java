/*
 * Drives automatic photo capture during route collection, either on a timer or whenever the track
 * data source reports a new location, and stores each picture taken. A private HandlerThread owns
 * a handler that receives MSG_TAKE_PICTURE and calls the camera's takePicture, so prepare must run
 * before capture starts and release tears the thread down. In timed mode a focus result fires the
 * next shot at once and a picture result schedules the one after, so capture keeps itself going
 * until stopped. Picture bytes are saved by an inner processor on the io scheduler, and the saved
 * file name is written into the most recent record item from the data source.
 */
package com.tencent.easyearn.newlyroute.collect.process.camera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.easyearn.mosaic.api.MosaicAPI;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IObservableTracksDataSource;
import com.tencent.easyearn.newlyroute.collect.process.NewlyProcessControl;
import com.tencent.easyearn.newlyroute.persistence.entity.RecordItem;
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

/**
 * 拍照策略
 */
public class NewlyCameraStrategy extends BaseCameraStrategy {
    private GroupFileManager mGroupFile;
    private IObservableTracksDataSource mDataSource;
    /**
     * Gate checked by both callbacks and triggerAction; set by startTakePhoto and cleared by
     * stopTakePhoto and stopAction.
     */
    private boolean mWorking = false;
    private HandlerThread mTimerThread;
    private Handler mTimerHandler;
    /**
     * Target time between timed shots in milliseconds; triggerAction subtracts the recent average
     * capture time from it.
     */
    private long mTakePictureInterval = 1000L;
    private boolean mTimedTrigger = false;  //定时拍照
    private boolean mLocationTrigger = false;   //定点拍照
    /**
     * Last item seen from the data source while working; the picture processor fills in the image
     * name and size of whichever item is stored here when saving finishes.
     */
    private RecordItem mLastPictureItem;
    private long orderId;
    private ICameraErrorHandle mErrorHandle;
    /**
     * The only message code that CameraTimerHandler handles.
     */
    private static int MSG_TAKE_PICTURE = 4096 + 2;
    private ICameraBase.Callback mCameraCallback = new ICameraBase.Callback() {
        @Override
        public void onFocusResult(boolean focused) {
            // 对焦事件
            triggerAction(true);
        }

        @Override
        public void onPictureResult(boolean success, byte[] data) {
            // 拍照事件
            triggerAction(false);
        }

        @Override
        public void onFatalError(int error) {
        }
    };

    //数据通道回调
    private IObservableTracksDataSource.Callback mCallback = new IObservableTracksDataSource.Callback() {

        @Override
        public void onRecordItemPreAdd(RecordItem item, boolean locationUpdated, boolean newLocationSource) {
            if (!mWorking) {
                return;
            }

            // Stored before the mode check so that timed mode also has an item to attach pictures
            // to.
            mLastPictureItem = item;

            if (!mLocationTrigger) {
                return;
            }

            // In location mode a shot is queued only when this item carries an updated location.
            if (locationUpdated) {
                mTimerHandler.sendEmptyMessage(MSG_TAKE_PICTURE);
            }
        }
    };


    /**
     * Registers with the data source at once, but items are ignored until startTakePhoto sets
     * mWorking.
     */
    public NewlyCameraStrategy(String dir, long orderId, String groupId,
                               ICameraBase.CameraContext context, IObservableTracksDataSource source) {
        super(context);
        this.orderId = orderId;
        this.mErrorHandle = context.errorHandle;
        mGroupFile = new GroupFileManager(dir, groupId);
        mDataSource = source;
        mDataSource.addCallback(mCallback);
        setPictureProcessor(new PictureProcessor());
    }

    @Override
    public void prepare() {
        super.prepare();
        // The thread and handler are created before the camera callback is added, so callbacks
        // find a live handler.
        prepareInternal();
        camera().addCallback(mCameraCallback);
    }

    @Override
    public void release() {
        // Pending messages are dropped and the thread stopped first; the null check in
        // triggerAction covers camera events that still arrive after the handler is cleared.
        releaseInternal();
        camera().removeCallback(mCameraCallback);
        super.release();
    }

    @Override
    public void startTakePhoto() {
        mWorking = true;
        // The mode comes from a static flag read here and read again in stopTakePhoto, so it must
        // not change between the two calls or the other trigger flag stays set.
        if (NewlyProcessControl.sUseLocationBased) {
            mLocationTrigger = true; // location based
        } else {
            mTimedTrigger = true;
            // With now false this first shot waits the interval minus the average capture time,
            // e.g. 1000 − 300 = 700 ms.
            triggerAction(false); // 进入采集页即先触发一次拍照
        }
    }

    @Override
    public void stopTakePhoto() {
        mWorking = false;
        if (NewlyProcessControl.sUseLocationBased) {
            mLocationTrigger = false;
        } else {
            // stopAction clears every pending message on the timer handler, including a queued
            // shot, but leaves the thread running so capture can resume.
            stopAction();
            mTimedTrigger = false;
        }
    }

    /**
     * 定时拍照间隔
     */
    public void setTakePictureInterval(long millis) {
        mTakePictureInterval = millis;
    }

    /**
     * 内部定义逻辑用线程
     */
    private void prepareInternal() {
        // The thread object is reused when present; releaseInternal nulls it, so a prepare after
        // release builds a new one.
        if (mTimerThread == null) {
            mTimerThread = new HandlerThread("camera_newly_t");
        }
        mTimerThread.start();
        // getLooper waits until the started thread has its looper, so the handler is bound to the
        // timer thread.
        mTimerHandler = new CameraTimerHandler(mTimerThread.getLooper());
    }
    private void releaseInternal() {
        mTimerHandler.removeCallbacksAndMessages(null);
        mTimerThread.quit();
        mTimerThread = null;
        mTimerHandler = null;
    }

    /**
     * 定时拍照触发，now 为 true 时立即拍照，否则按间隔减去平均拍照耗时延迟触发
     */
    private void triggerAction(boolean now) {
        // Acts only in timed mode while working and prepared; location mode queues shots from the
        // data source callback instead.
        if (!mWorking) {
            return;
        }
        if (!mTimedTrigger) {
            return;
        }
        if (mTimerHandler == null) {
            return;
        }

        // Any queued shot is dropped first so this path leaves at most one MSG_TAKE_PICTURE
        // pending.
        mTimerHandler.removeMessages(MSG_TAKE_PICTURE);
        if (now) { //立即拍照
            mTimerHandler.sendEmptyMessage(MSG_TAKE_PICTURE);
        } else {
            /* 做一下平均拍摄时间的统计，当平均拍摄时间小于间隔时间时，把下一次触发时间设置为间隔时间减去平均拍摄时间 */
            long avg = recentAverageTakePictureConsume();
            // Example: interval 1000 ms and average 250 ms give a 750 ms delay, keeping shot
            // starts about one interval apart; an average of 1200 ms fires at once.
            if (avg < mTakePictureInterval) {
                mTimerHandler.sendEmptyMessageDelayed(MSG_TAKE_PICTURE, mTakePictureInterval - avg);
            } else {
                mTimerHandler.sendEmptyMessage(MSG_TAKE_PICTURE);
            }
        }
    }

    private void stopAction() {
        mWorking = false;
        mTimerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 图片存储
     */
    private class PictureProcessor implements IPictureProcessor {
        /**
         * Failure score: each failed save adds one and each success subtracts one down to zero, so
         * 12 failures then one success leave 11.
         */
        private int mFailCount = 0;

        @Override
        public void process(byte[] data) {
            // Saving runs on an io thread and Schedulers.immediate keeps the result on that
            // thread, so the record item is updated off the camera thread.
            processInternal(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.immediate())
                    .subscribe(
                            new Action1<String>() {
                                @Override
                                public void call(String filename) {
                                    if (mLastPictureItem != null && mDataSource != null && mGroupFile != null) {
                                        // The stored name carries the .jpg suffix while
                                        // getImageSize is given the bare name.
                                        mLastPictureItem.image = filename + ".jpg";
                                        mLastPictureItem.imageSize = mGroupFile.getImageSize(filename);
                                        mDataSource.update(mLastPictureItem);
                                    }
                                }
                            }
                    );
        }

        private Observable<String> processInternal(byte[] data) {
            return Observable.just(data)
                    .map(new Func1<byte[], String>() {
                        @Override
                        public String call(byte[] bytes) {
                            // Names are the save time in milliseconds; saveImageFile gets the bare
                            // name and the path passed to MosaicAPI adds .jpg.
                            String filename = genFileName();
                            if (mGroupFile.saveImageFile(filename, bytes)) {
                                mFailCount = 0 < (mFailCount - 1) ? (mFailCount - 1) : 0;
                                String path = mGroupFile.getDir();
                                MosaicAPI.INSTANCE.mosaicPhoto(orderId, path + filename + ".jpg");
                            } else {
                                mFailCount++;
                            }

                            // The storage error is reported on every save while the score stays
                            // above 10, not only once.
                            if (mFailCount > 10 && mErrorHandle != null) {
                                // 存储异常
                                mErrorHandle.handleError(IProcessModule.ERROR_STORAGE_EXCEPTION);
                            }

                            // The name is returned even after a failed save, so the subscriber
                            // still writes it into the last item.
                            return filename;
                        }
                    });
        }

        private String genFileName() {
            return String.valueOf(System.currentTimeMillis());
        }
    }

    private class CameraTimerHandler extends Handler {

        public CameraTimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_TAKE_PICTURE) {
                // Runs on the timer thread, so takePicture is always called from there.
                camera().takePicture();
            }
        }
    }
}
