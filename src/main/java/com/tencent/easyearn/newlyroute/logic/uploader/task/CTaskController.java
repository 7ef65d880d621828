/*
 * Supplies the pieces of the upload pipeline for one package by overriding BaseTaskController's
 * factory methods. The file controller, server syncer and data checker are built for the same
 * package, with the order ID read from the task. dbSync uploads the order's local track database
 * in the background and then calls CStatusProxy.dbsync. The track upload turns the callback-based
 * AsynFileUploadManager into an Observable by blocking an io thread on a latch until the listener
 * reports finish or failure.
 */
package com.tencent.easyearn.newlyroute.logic.uploader.task;

import android.util.Log;

import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.logic.location.persist.FusionDB;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CStatusProxy;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CTaskDataSource;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.IReadableTask;
import com.tencent.easyearn.upload.task.BaseDataChecker;
import com.tencent.easyearn.upload.task.BaseFileController;
import com.tencent.easyearn.upload.task.BaseServerSyncer;
import com.tencent.easyearn.upload.task.BaseTaskController;
import com.tencent.easyearn.upload.uploadFileDir.AsynFileUploadManager;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;
import com.tencent.easyearn.upload.uploadFileDir.IUploadListener;
import com.tencent.easyearn.upload.uploadFileDir.IUploadRsp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 总控制逻辑
 */
public class CTaskController extends BaseTaskController {

    IReadableTask mReadableTask;
    public CTaskController(String pkgID, ITaskUploadListener listener) {
        super(pkgID, listener);
        mReadableTask = CTaskDataSource.getInstance().getReadableTask(mPkgID);
    }

    @Override
    public void dbSync() {
        uploadTrackDb(String.valueOf(mReadableTask.getOrderID()));
        CStatusProxy.getInstance().dbsync(String.valueOf(mReadableTask.getOrderID()));
    }

    @Override
    public BaseFileController getFileController(String pkgID, ITaskUploadListener listener) {
        // The file controller reads and writes group status through the shared CStatusProxy
        // instance.
        return new ConfirmFileController(pkgID, String.valueOf(mReadableTask.getOrderID()), listener, CStatusProxy.getInstance());
    }

    @Override
    public BaseServerSyncer getServerSyncer(String pkgID) {
        // Built from the controller's own mPkgID; the pkgID argument is not used.
        return new CServerSyncer(mPkgID);
    }

    @Override
    public BaseDataChecker getDataChecker(String pkgID) {
        return new CDataChecker(pkgID);
    }

    private void uploadTrackDb(String orderId) {
        // The local database is named after the order, for example order 123 gives "123.db".
        FusionDB fusionDB = new FusionDB(orderId + ".db");
        final String dbPath = fusionDB.getDBPath();
        Log.d("TrackDb", "uploadTrackDb: " + dbPath);
        final Map<String, String> params = new HashMap<>();
        params.put("id", mReadableTask.getPkgID());
        // The timestamp makes every upload a new object, for example resource +
        // "trackdb/123_track_<millis>.db", so earlier uploads are not overwritten.
        final String cloudPath = CosV5Factory.getCosInfo("road", params).getResource() + "trackdb/" + orderId + "_track_"
                + System.currentTimeMillis() + ".db";
        Log.d("TrackDb", "uploadTrackDb cloud path: " + cloudPath);

        // defer postpones the blocking syncUploadFile call until subscription, which subscribeOn
        // moves onto an io thread and off the caller's thread.
        Observable.defer(new Func0<Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call() {
                        return syncUploadFile(dbPath, cloudPath, params);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        Log.d("TrackDb", "upload track db: " + aBoolean);
                    }
                });
    }

    /**
     * Blocks its calling thread until the upload listener reports back, so it must run off the
     * main thread.
     */
    private Observable<Boolean> syncUploadFile(String local_file, String cloud_dir, Map<String, String> params) {

        final CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the anonymous listener write the result that this method reads
        // after the latch opens.
        final boolean[] resultOK = {
                false
        };
        IUploadListener l = new IUploadListener() {
            @Override
            public void onUploadFail(String s, IUploadRsp iUploadRsp) {
                resultOK[0] = false;
                latch.countDown();
            }

            @Override
            public void onUploadFinish(String s) {
                resultOK[0] = true;
                latch.countDown();
            }

            @Override
            public void onFilesProgress(String s, double v, double v1) {
            }

            @Override
            public void onFileProgress(String local_path, String cloud_path, boolean progress_changed,
                    long cos_task_state) {

            }
        };
        File file = new File(local_file);
        // A missing database counts as a successful upload.
        if (!file.exists()) {
            // 文件如果不存在，则不必上传
            return Observable.just(Boolean.TRUE);
        }
        AsynFileUploadManager mAfuManager = new AsynFileUploadManager("", local_file, cloud_dir, l, false,
                "road", params);

        mAfuManager.uploadFile();
        try {
            // Waits without a timeout until either onUploadFinish or onUploadFail counts down the
            // latch.
            latch.await();
            return Observable.just(resultOK[0]);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interrupted wait is reported as a failed upload.
            return Observable.just(Boolean.FALSE);
        }
    }
}
