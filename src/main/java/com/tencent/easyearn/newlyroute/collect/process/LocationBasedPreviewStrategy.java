/*
 * Takes camera pictures when the track data source reports a new record point that needs one,
 * rather than on a timer. The data source callback stores the record and posts a message to a
 * private handler thread, which asks the camera to shoot. The camera's bytes then reach the inner
 * PictureProcessor, which saves and mosaics the file on an IO thread and writes its name and size
 * into that record. prepare must run before requests are honoured, startTakePhoto and
 * stopTakePhoto only gate the callback, and release tears the thread down.
 */
package com.tencent.easyearn.newlyroute.collect.process;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.easyearn.mosaic.api.MosaicAPI;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IObservableTracksDataSource;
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

public class LocationBasedPreviewStrategy extends BaseCameraStrategy {

    private static int MSG_TAKE_PICTURE = 0x1002;

    private HandlerThread mTimerThread;
    private Handler mTimerHandler;

    private GroupFileManager mGroupFile;

    /**
     * Record waiting for the next picture; it is volatile because the callback writes it and
     * process reads it, possibly on different threads.
     */
    private volatile RecordItem mLastPictureItem;
    private IObservableTracksDataSource mDataSource;

    /**
     * Gate checked by the callback; while it is false, record points that need a picture are
     * ignored.
     */
    private boolean mWorking = false;

    private ICameraErrorHandle mErrorHandle;

    private long orderId;

    public LocationBasedPreviewStrategy(
            String root,
            long orderId,
            String seq,
            ICameraBase.CameraContext camera,
            IObservableTracksDataSource datasource
    ) {
        super(camera);
        this.orderId = orderId;

        mErrorHandle = camera.errorHandle;

        mGroupFile = new GroupFileManager(root, seq);
        mDataSource = datasource;
        // mCallback is already set here because field initializers run after super() and before
        // the rest of the constructor body.
        mDataSource.addCallback(mCallback);

        // Registers the inner processor, so delivered picture bytes are saved against
        // mLastPictureItem.
        setPictureProcessor(new PictureProcessor());
    }

    @Override
    public void prepare() {
        super.prepare();
        prepareInternal();
    }

    @Override
    public void release() {
        releaseInternal();
        super.release();
    }

    @Override
    public void startTakePhoto() {
        mWorking = true;
    }

    @Override
    public void stopTakePhoto() {
        mWorking = false;
    }

    private void prepareInternal() {
        // A HandlerThread can be started only once, so a new one is created whenever release has
        // cleared the old one.
        if (mTimerThread == null) {
            mTimerThread = new HandlerThread("camera_location_base_t");
        }
        mTimerThread.start();
        mTimerHandler = new CameraTimerHandler(mTimerThread.getLooper());
    }

    private void releaseInternal() {
        // Pending take-picture messages are dropped before the looper quits. release requires
        // prepare to have run, since both fields are dereferenced here.
        mTimerHandler.removeCallbacksAndMessages(null);
        mTimerThread.quit();
        mTimerThread = null;
        mTimerHandler = null;
    }

    private class CameraTimerHandler extends Handler {
        public CameraTimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TAKE_PICTURE) {
                camera().takePicture();
            }
        }
    }

    private IObservableTracksDataSource.Callback mCallback = new IObservableTracksDataSource.Callback() {
        @Override
        public void onRecordItemPreAdd(RecordItem recordItem, boolean needPicture, boolean createNewPackage) {
            if (!mWorking) {
                return;
            }

            if (needPicture) {
                mLastPictureItem = recordItem;
                // Before prepare or after release there is no handler, so the request is lost,
                // though the record is still kept as pending.
                if (mTimerHandler == null) {
                    return;
                }
                mTimerHandler.sendEmptyMessage(MSG_TAKE_PICTURE);
            }
        }
    };

    private class PictureProcessor implements IPictureProcessor {

        private int mFailCount = 0;

        private String genFileName() {
            return String.valueOf(System.currentTimeMillis());
        }

        @Override
        public void process(byte[] data) {
            // Read once, when the bytes arrive, so a newer record set during the save does not
            // receive this file.
            final RecordItem item = mLastPictureItem;
            processInternal(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.immediate())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String fileName) {
                            // Assumes a picture was requested through the callback;
                            // mLastPictureItem is null until then. The file goes to the record
                            // that was pending when the picture arrived.
                            item.image = fileName + ".jpg";
                            item.imageSize = mGroupFile.getImageSize(fileName);
                            mDataSource.update(item);
                        }
                    });
        }

        private Observable<String> processInternal(byte[] data) {
            return Observable.just(data)
                    .map(new Func1<byte[], String>() {
                        @Override
                        public String call(byte[] bytes) {
                            String fileName = genFileName();
                            if (mGroupFile.saveImageFile(fileName, bytes)) {
                                mFailCount = mFailCount - 1 > 0 ? mFailCount - 1 : 0;
                                // Mosaicking runs only after a successful save and uses the full
                                // path of the saved jpg file.
                                MosaicAPI.INSTANCE.mosaicPhoto(orderId, mGroupFile.getDir() + fileName + ".jpg");
                            } else {
                                mFailCount++;
                            }

                            // Same failure counting as the plain confirm processor: successes
                            // reduce the count toward zero, and every result above 10 reports a
                            // storage error.
                            if (mFailCount > 10) {
                                if (mErrorHandle != null) {
                                    mErrorHandle.handleError(IProcessModule.ERROR_STORAGE_EXCEPTION);
                                }
                            }
                            return fileName;
                        }
                    });
        }
    }
}
