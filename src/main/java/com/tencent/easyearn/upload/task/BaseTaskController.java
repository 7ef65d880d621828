/*
 * Runs one package's upload as a chain of numbered messages on an UploadHandler. Server sync and
 * data check are posted to a separate ServerSyncHandler, and UI callbacks are posted to the main
 * looper. start posts 200, which syncs the database, starts the file controller with 201, and
 * triggers sync and check. The file controller reports back through taskUploadListener. On
 * completion the zipped log is uploaded after 1.5 s. At 3 s dbFileUpload runs, then checkAllFinish
 * polls each second until the syncer and checker stop or the retries run out, and success is
 * reported. Failure or pause (210) clears the queued messages and pauses every part.
 */
package com.tencent.easyearn.upload.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.logic.zip.ZipUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.thread.ServerSyncHandler;
import com.tencent.easyearn.thread.UploadHandler;
import com.tencent.easyearn.upload.uploadFileDir.AsynFileUploadManager;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;
import com.tencent.easyearn.upload.uploadFileDir.IUploadRsp;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 对外接口实现，对单个任务进行整体管理
 */

public abstract class BaseTaskController {

    public String TAG = BaseTaskController.class.getSimpleName();
    protected ITaskUploadListener mUIListener;
    protected String mPkgID;
    protected BaseServerSyncer mSyncer;
    protected BaseDataChecker mChecker;
    /**
     * Every mUIListener call is posted here, so UI callbacks run on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    protected BaseFileController mFController;
    /**
     * Set in start and cleared by 210. It gates the 205 progress refresh.
     */
    boolean mUploading = false;
    /**
     * Counts the one-second waits in checkAllFinish.
     */
    int mTimeoutCount = 0;

    /**
     * The syncer and checker come from subclass hooks and may be null; each use checks for null.
     * The file controller is created later, in fileUpload.
     */
    public BaseTaskController(String PkgID, ITaskUploadListener uiListener) {
        mPkgID = PkgID;
        mUIListener = uiListener;

        mSyncer = getServerSyncer(mPkgID);
        if (mSyncer != null) {
            mSyncer.setListener(uiListener);
        }
        mChecker = getDataChecker(mPkgID);
        if (mChecker != null) {
            mChecker.setListener(uiListener);
        }
        UploadLog.d(mPkgID, TAG, "\n\n=============\n创建TaskController实例");
    }

    /**
     * A repeated start is ignored until a pause (210) clears mUploading.
     */
    public void start() {
        if (mUploading) {
            return;
        }
        uploadHandler.sendEmptyMessage(200);


        mUploading = true;
    }

    public void pause() {
        uploadHandler.sendEmptyMessage(210);
    }

    /**
     * On this handler, 204 starts the server sync and 206 starts the data check. These codes are
     * separate from uploadHandler's 204, which means checkAllFinish.
     */
    ServerSyncHandler sycnHandler = new ServerSyncHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UploadLog.d(mPkgID, TAG, "sycnHandler:" + msg.what);
            switch (msg.what) {
                case 204:
                    serverSync();
                    break;
                case 206:
                    dataCheck();
                    break;
            }
        }
    };


    private void progressUpdate() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mUIListener.onRefresh(mPkgID);
            }
        });
    }

    /**
     * A new file controller is built each time 201 is handled, so a start after a pause uses a
     * fresh one.
     */
    private void fileUpload() {
        mFController = getFileController(mPkgID, taskUploadListener);
        mFController.start();
    }

    private void serverSync() {
        if (mSyncer != null) {
            UploadLog.d(mPkgID, TAG, "serverSync(): mSyncer!=null");
            mSyncer.start();
        }
    }

    /**
     * Each busy poll raises the count and re-posts 204 after 1000 ms. The count reaches 11 on the
     * eleventh poll, and the twelfth poll sees 11 > 10 and posts 203. Finishing by timeout still
     * reports success.
     */
    private void checkAllFinish() {
        if (mTimeoutCount > 10) {
            uploadHandler.sendEmptyMessage(203);
            UploadLog.d(mPkgID, TAG, "等待serversyncer或datachecker超时，结束任务");
            return;
        }

        if (mSyncer != null && mSyncer.isUploading()) {
            mTimeoutCount++;
            uploadHandler.sendEmptyMessageDelayed(204, 1000);
            UploadLog.d(mPkgID, TAG, "等待serversyncer结束");
            return;
        }
        if (mChecker != null && mChecker.isUploading()) {
            mTimeoutCount++;
            uploadHandler.sendEmptyMessageDelayed(204, 1000);
            UploadLog.d(mPkgID, TAG, "等待datachecker结束");
            return;
        }

        uploadHandler.sendEmptyMessage(203);
    }

    private void dataCheck() {
        if (mChecker != null) {
            mChecker.start();
        }
    }

    private void innerPause() {
        UploadLog.d(mPkgID, TAG, "taskController pause()");


        // Queued messages are dropped first, so a pending 201, 204 or 212 cannot fire after the
        // pause.
        uploadHandler.removeCallbacksAndMessages(null);
        sycnHandler.removeCallbacksAndMessages(null);

        if (mFController != null) {
            mFController.pause();
        }
        if (mSyncer != null) {
            mSyncer.pause();
        }
        if (mChecker != null) {
            mChecker.pause();
        }
    }

    private void taskUploadSuc() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mUIListener.onUploadFinish(mPkgID);
            }
        });
    }

    /**
     * Zips the package's log directory on a computation thread. The zip is uploaded to the COS
     * resource for this package only if zipping succeeded. The result is ignored, and errors are
     * only printed.
     */
    private void uploadLog() {
        UploadLog.d(mPkgID, TAG, "开始上传日志：" + mPkgID);

        //上传日志
        Observable.just(1).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                Boolean suc = ZipUtil.zip(UploadPathGenerator.getLocalLogPath(mPkgID), UploadPathGenerator.getLocalZipLogPath(mPkgID));
                Map<String, String> param = new HashMap<>();
                param.put("id", mPkgID);
                if (suc == true) {

                    AsynFileUploadManager logUploader = new AsynFileUploadManager("log",
                            UploadPathGenerator.getLocalZipLogPath(mPkgID), CosV5Factory.getCosInfo("road", param).getResource(),
                            null, true, "road", param);
                    logUploader.uploadFile();
                    return true;
                } else {
                    return false;
                }
            }

        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }

    /**
     * The UI is told of the failure on the main thread. The task is paused with 210, and the log
     * is uploaded 1.5 s later.
     */
    private void onUploadFailOp(final String taskID, final IUploadRsp message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toastStr("任务上传失败：" + taskID + "  " + message.type);
                mUIListener.onUploadFail(taskID, message);
            }
        });

        UploadLog.d(mPkgID, TAG, "暂停当前任务");
        uploadHandler.sendEmptyMessage(210);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadLog();
            }
        }, 1500);
    }


    ITaskUploadListener taskUploadListener = new ITaskUploadListener() {
        @Override
        public void onRefresh(String PkgID) {

            // Refreshes become 205 so they reach the UI only while mUploading is true.
            uploadHandler.sendEmptyMessage(205);

        }


        @Override
        public void onGroupUploadFinish(final String taskId, final String groupId) {

            UploadLog.d(mPkgID, TAG, "一个group上传完");

            // After each group, server sync and data check are triggered again, and the progress
            // refresh is posted.
            sycnHandler.sendEmptyMessage(204);
            sycnHandler.sendEmptyMessage(206);

            uploadHandler.sendEmptyMessage(205);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    mUIListener.onGroupUploadFinish(taskId, groupId);
                }
            });
        }

        @Override
        public void onUploadFail(final String taskID, final IUploadRsp message) {
            UploadLog.d(mPkgID, TAG, "FileController回调上传失败：" + taskID + message.toString());

            // After any failure, this package's Task_Fail preference ends up false; its default is
            // true.
            if (PreferenceData.getBoolean(ContextHolder.getAppContext(), "Task_Fail" + taskID, true)) {
                PreferenceData.putBoolean(ContextHolder.getAppContext(), "Task_Fail" + taskID, false);
            }

            onUploadFailOp(taskID, message);
        }

        @Override
        public void onUploadFinish(final String taskID) {
            UploadLog.d(mPkgID, TAG, "FileController回调上传成功：" + taskID);

            sycnHandler.sendEmptyMessage(204);
            sycnHandler.sendEmptyMessage(206);
            ToastUtil.toastStr("正在上传日志，请稍后");
            // The log upload (202) runs at 1.5 s and dbFileUpload (212) at 3 s, so the database
            // step follows the log.
            uploadHandler.sendEmptyMessageDelayed(202, 1500);
            //稍后同步数据库文件，再检查是否全部结束
            uploadHandler.sendEmptyMessageDelayed(212, 3000);
        }
    };

    UploadHandler uploadHandler = new UploadHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            UploadLog.d(mPkgID, TAG, "UploadHandler:" + msg.what);
            switch (msg.what) {
                case 200:
                    dbSync();

                    // The file upload and the sync/check start are posted rather than called, so
                    // they run after dbSync returns.
                    uploadHandler.sendEmptyMessage(201);
                    sycnHandler.sendEmptyMessage(204);
                    sycnHandler.sendEmptyMessage(206);
                    break;
                case 201:
                    fileUpload();
                    break;

                case 202:
                    uploadLog();
                    break;

                case 203:
                    taskUploadSuc();
                    break;

                case 204:
                    checkAllFinish();
                    break;

                case 205:
                    if (mUploading) {
                        progressUpdate();
                    }
                    break;

                case 210:
                    mUploading = false;
                    innerPause();
                    break;
                case 212:

                    // A true result moves on to checkAllFinish. A false result fails the task with
                    // -100013, which also pauses it.
                    if (dbFileUpload()) {
                        uploadHandler.sendEmptyMessage(204);
                    } else {
                        onUploadFailOp(mPkgID, new IUploadRsp(-100013, "服务端同步失败"));
                    }
                    break;
            }
        }
    };

    /**
     * Subclass hook for the post-upload database step. The base version returns true, so 212 goes
     * straight to 204.
     */
    protected boolean dbFileUpload() {
        return true;
    }


    public abstract void dbSync();

    /**
     * Called on every 201. The controller it returns must report through the given listener.
     */
    public abstract BaseFileController getFileController(String PkgID, ITaskUploadListener listener);

    public abstract BaseServerSyncer getServerSyncer(String PkgID);

    public abstract BaseDataChecker getDataChecker(String PkgID);
}
