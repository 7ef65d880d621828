/*
 * Uploads one subway task order through a fixed chain of steps, and each step posts the message
 * that runs the next one. start queues a progress calculation on uploadHandler. From there the
 * chain fetches COS credentials, uploads every unuploaded picture of the order, generates and
 * uploads a trace file, submits the task and syncs its state with the server. Progress, success
 * and every error go through uiHandler, which runs on the main looper and calls the
 * SubwayUploadListener there. isUploading, guarded by uploadSync, is the shared flag that start,
 * stop and both outcome handlers set, and that the file steps check before doing work.
 */
package com.tencent.easyearn.subway.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.logic.cos.CosXmlServiceFactory;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.framework.network.Scope;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.subway.SubwayConstant;
import com.tencent.easyearn.subway.network.SubwayTaskNetwork;
import com.tencent.easyearn.subway.persistence.data.PictureItem;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.thread.UploadHandler;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;
import com.tencent.easyearn.util.LogAndCheckInfoUtil;

import iShare.rspInfo;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SubwayUploader {

    /**
     * Error codes carried in UplaodError through MSG_ERROR and handed unchanged to the listener's
     * onUploadFail.
     */
    public static final int ERROR_NETWORK_UNAVAILABLE = -1;
    public static final int ERROR_GET_SIGN = -101;
    public static final int ERROR_UPLOAD_PIC = -102;
    public static final int ERROR_GENERATE_TRACE = -103;
    public static final int ERROR_UPLOAD_TARCE = -104;
    public static final int ERROR_COMMIT_TASK = -105;
    public static final int ERROR_SYNC_TASK_STATE = -106;
    public static final int ERROR_DUPLICATE_START = -107;
    public static final int ERROR_UPLOADING_TASK_EXIST = -108;
    /**
     * Message codes. Step codes are handled by uploadHandler; MSG_UPDATE_PROGRESS,
     * MSG_COMMIT_TASK_SUCCESS and MSG_ERROR are handled by uiHandler.
     */
    public static final int MSG_GET_SIGN = 200;
    public static final int MSG_CALCULATE_PROGRESS = 201;
    public static final int MSG_UPLOAD_PIC = 202;
    public static final int MSG_GENERATE_TRACE = 203;
    public static final int MSG_UPLOAD_TARCE = 204;
    public static final int MSG_COMMIT_TASK = 205;
    public static final int MSG_SYNC_TASK_STATE = 206;
    public static final int MSG_UPDATE_PROGRESS = 207;
    public static final int MSG_COMMIT_TASK_SUCCESS = 208;
    public static final int MSG_ERROR = 209;
    public static String TAG = "SubwayUploader";
    public long mZid;
    public String mTaskID = "";
    public long mOrderID;
    /**
     * Byte totals for the order, loaded from the picture repository in calculateUProgress;
     * uploadPic raises mUploadedSize as each picture is stored as uploaded.
     */
    private long mTotalSize;
    private long mUploadedSize;
    /**
     * Lock for isUploading and mPicRetryCount in start, stop and the outcome handlers; the step
     * methods read isUploading without taking it.
     */
    private Object uploadSync = new Object();
    /**
     * True from start until stop, success or failure; uploadPic also checks it before each
     * picture, so a stop takes effect between files.
     */
    private boolean isUploading = false;
    private SubwayUploadListener mListener;
    private SyncFileUploadManager mFileUploadManager;
    /**
     * Number of extra picture passes already made in this run; start and stop reset it to 0.
     */
    private int mPicRetryCount = 0;

    /**
     * Builds the COS service for the "subway" scope with this order's id as its "id" parameter.
     * orderid is unboxed, so it must not be null.
     */
    SubwayUploader(long zid, String taskID, Long orderid, SubwayUploadListener listener) {
        mZid = zid;
        mTaskID = taskID;
        mOrderID = orderid;
        mListener = listener;
        HashMap<String, String> localParam = new HashMap<>();
        localParam.put("id", orderid.toString());
        mFileUploadManager = new SyncFileUploadManager(CosXmlServiceFactory.INSTANCE.getCosXmlService("subway", localParam));

    }

    /**
     * Only the first call while idle starts the chain; a repeat call during an upload does nothing
     * and sends no error.
     */
    void start() {
        synchronized (uploadSync) {
            if (!isUploading) {
                UploadLog.d(mOrderID, TAG, "upload start ---------------> P_id: " + mZid + ", Region_id: " + mTaskID + ", Orderid: " + mOrderID);
                LogUtils.v(TAG, "upload start ---------------> P_id: " + mZid + ", Region_id: " + mTaskID + ", Orderid: " + mOrderID);
                isUploading = true;
                uploadHandler.obtainMessage(MSG_CALCULATE_PROGRESS).sendToTarget();
                mPicRetryCount = 0;
            }
        }
    }

    /**
     * Only clears the flag; a step already running finishes, and the chain ends at the next step
     * that checks isUploading.
     */
    void stop() {
        synchronized (uploadSync) {
            UploadLog.d(mOrderID, TAG, "stop upload");
            isUploading = false;
            mPicRetryCount = 0;
        }
    }

    public long getOrderID() {
        return mOrderID;
    }

    /**
     * Reads both sizes synchronously from the repository so the progress reported later starts
     * from what earlier runs already uploaded.
     */
    public void calculateUProgress() {
        UploadLog.d(mOrderID, TAG, "calculate upload Progress");
        mTotalSize = PictureItemRepository.instance().queryTotalSizeByOrderIdSync(mOrderID);
        mUploadedSize = PictureItemRepository.instance().queryUploadedSizeByOrderIdSync(mOrderID);
        LogUtils.v(TAG, "SubwayUploader calculateUProgress---> mTotalSize: " + mTotalSize + ",  mUploadedSize: " + mUploadedSize);

        uploadHandler.obtainMessage(MSG_GET_SIGN).sendToTarget();
    }

    /**
     * Fetches scope info for this order and keeps it in the scope field, which both upload steps
     * need as their cloud path prefix.
     */
    public void getSignature() {
        UploadLog.d(mOrderID, TAG, "refresh signature");
        LogUtils.v(TAG, "SubwayUploader getSignature-----> start");

        HashMap<String, String> localParam = new HashMap<>();
        localParam.put("id", Long.toString(mOrderID));
        scope = CosV5Factory.getCosInfo("subway", localParam);
        // A resource containing "tmp" ends the run with ERROR_GET_SIGN instead of going on to the
        // picture upload.
        if (scope.getResource().contains("tmp")) {
            uiHandler.obtainMessage(MSG_ERROR, new UplaodError(ERROR_GET_SIGN, "getCredentials failed")).sendToTarget();
        } else {
            // Hands the scope to the file manager, which needs its bucket before uploadFile can be
            // called.
            mFileUploadManager.setScope(scope);
            uploadHandler.obtainMessage(MSG_UPLOAD_PIC).sendToTarget();
        }
    }

    /**
     * Set by getSignature before any upload step runs; its resource is prefixed to each cloud file
     * name, for example "r/" plus "a.jpg" gives "r/a.jpg".
     */
    private Scope scope;

    /**
     * Uploads the order's pictures one at a time, each blocking until the file manager reports. A
     * failed file does not stop the loop; it is counted, and the whole pass is repeated at most
     * twice more before the run fails.
     */
    public void uploadPic() {
        if (!isUploading) {
            return;
        }

        UploadLog.d(mOrderID, TAG, "start upload pic");
        LogUtils.v(TAG, "SubwayUploader uploadPic---> start ");

        List<PictureItem> picList = (List<PictureItem>) PictureItemRepository.instance().queryUnuploadedByOrderId(mOrderID);
        // A null or empty list skips straight to trace generation, which is also the path once
        // every picture is marked uploaded.
        if (picList != null && picList.size() > 0) {

            LogUtils.v(TAG, "uploadPic picList.size()--->" + picList.size());

            String errorMsg = "";
            int errorCount = 0;

            for (PictureItem picItem : picList) {
                if (!isUploading) {
                    return;
                }

                // The cloud path is the scope resource followed by the picture's own cloud file
                // name.
                String cloudUrl = scope.getResource() + picItem.getCloudFileName();
                LogUtils.v(TAG, "uploadPic cloudUrl--->" + cloudUrl);

                // Passing true makes the file manager delete the local picture after a successful
                // upload.
                SyncFileUploadManager.FileUploadResult uploadResult = mFileUploadManager.uploadFile(cloudUrl, picItem.geLocalUrl(), true);

                if (uploadResult.errorCode == SyncFileUploadManager.FileUploadResult.RESULT_SUCCESS) {
                    picItem.setUploaded(true);
                    // A picture counts as done only if the repository update succeeds; otherwise
                    // it is counted as an error and stays unuploaded for the next pass.
                    if (PictureItemRepository.instance().update(picItem)) {
                        mUploadedSize += picItem.getFileSize();
                        LogUtils.v(TAG, "uploadPic success  pid --->" + picItem.getPid());
                        uiHandler.obtainMessage(MSG_UPDATE_PROGRESS).sendToTarget();
                    } else {
                        // errorMsg keeps only the text of the last failure in the pass; earlier
                        // failures are only logged.
                        errorMsg = "FileUploadResult: " + uploadResult.errorCode + ", " + uploadResult.errorMsg;
                        LogUtils.v(TAG, "uploadPic failed --->" + errorMsg);
                        errorCount++;
                    }
                } else {
                    errorMsg = "FileUploadResult: " + uploadResult.errorCode + ", " + uploadResult.errorMsg;
                    LogUtils.v(TAG, "uploadPic failed --->" + errorMsg);
                    errorCount++;
                }
            }

            if (errorCount > 0) {
                LogUtils.v(TAG, "uploadPic error  errorCount --->" + errorCount);
                // Counts passes: a first failing pass raises the count to 1, a second to 2, and a
                // third failing pass finds 2, which is not less than 2, so it reports
                // ERROR_UPLOAD_PIC.
                if (mPicRetryCount < 2) {
                    mPicRetryCount++;
                    LogUtils.v(TAG, "uploadPic error  retry upload --->" + mPicRetryCount);
                    uploadHandler.obtainMessage(MSG_UPLOAD_PIC).sendToTarget();
                } else {
                    LogUtils.v(TAG, "uploadPic error send message: ERROR_UPLOAD_PIC --->");
                    uiHandler.obtainMessage(MSG_ERROR, new UplaodError(ERROR_UPLOAD_PIC, errorMsg)).sendToTarget();
                }
                // Returning here keeps the chain from moving on to trace generation while pictures
                // are still missing.
                return;
            }
        }
        uploadHandler.obtainMessage(MSG_GENERATE_TRACE).sendToTarget();
    }

    /**
     * Builds the order's trace file locally; only a successful generation moves on to uploading
     * it, and any failure reports ERROR_GENERATE_TRACE.
     */
    public void generateTraceFile() {
        if (!isUploading) {
            return;
        }
        UploadLog.d(mOrderID, TAG, "start generate TraceFile");
        LogUtils.v(TAG, "SubwayUploader generateTraceFile---> start ");

        SubwayTraceGenerater generater = new SubwayTraceGenerater(mTaskID, mOrderID);
        if (generater.generateTraceFile()) {
            uploadHandler.obtainMessage(MSG_UPLOAD_TARCE).sendToTarget();
            LogUtils.v(TAG, "SubwayUploader generateTraceFile success");
        } else {
            LogUtils.v(TAG, "SubwayUploader generateTraceFile error");
            uiHandler.obtainMessage(MSG_ERROR, new UplaodError(ERROR_GENERATE_TRACE, "generateTraceFile error")).sendToTarget();
        }
    }

    /**
     * Uploads the local trace file as "trace.txt" under the scope resource, then stores its full
     * URL on the order's station record so submitTask can send it.
     */
    public void uplaodTraceFile() {
        if (!isUploading) {
            return;
        }
        UploadLog.d(mOrderID, TAG, "start uplaod TraceFile");
        LogUtils.v(TAG, "SubwayUploader uplaodTraceFile---> start ");
        String cloudUrl = scope.getResource() + "trace.txt";
        SyncFileUploadManager.FileUploadResult uploadResult = mFileUploadManager.uploadFile(cloudUrl, SubwayConstant.getTaskTracePath(mOrderID), true);
        if (uploadResult.errorCode == SyncFileUploadManager.FileUploadResult.RESULT_SUCCESS) {
            // Runs only after a successful upload; the station record for the order is then marked
            // traced and given its URL.
            StationItem item = StationItemRepository.instance().queryByOrderId(mOrderID);
            item.setTraceUploaded(true);
            // The stored URL is a fixed URL prefix followed by the same cloud path used for the
            // upload.
            item.setTraceUrl("http://upload-bucket.example/" + cloudUrl);
            UploadLog.d(mOrderID, TAG, "TraceFile CloudTaskUrl : " + item.getTraceUrl());

            // If the record update fails, control falls through to the error below, whose text
            // then carries the success code.
            if (StationItemRepository.instance().update(item)) {
                LogUtils.v(TAG, "SubwayUploader uplaodTraceFile success --->" + item.getTraceUrl());
                uploadHandler.obtainMessage(MSG_COMMIT_TASK).sendToTarget();
                return;
            }
        }

        String errorMsg = "FileUploadResult: " + uploadResult.errorCode + ", " + uploadResult.errorMsg;
        LogUtils.v(TAG, "SubwayUploader uplaodTraceFile error" + errorMsg);
        uiHandler.obtainMessage(MSG_ERROR, new UplaodError(ERROR_UPLOAD_TARCE, errorMsg)).sendToTarget();
    }

    /**
     * Sends the stored trace URL with the task and order ids to the server on the io scheduler;
     * the reply is handled on the main thread, and only a zero code moves on to the state sync.
     */
    public void submitTask() {
        UploadLog.d(mOrderID, TAG, "start submit Task");
        LogUtils.v(TAG, "SubwayUploader submitTask---> start ");
        StationItem item = StationItemRepository.instance().queryByOrderId(mOrderID);
        SubwayTaskNetwork.instance().uploadSubwayTask(item.getTraceUrl(), mTaskID, mOrderID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.v(TAG, "SubwayUploader submitTask onError----->" + e.toString());
                        uiHandler.obtainMessage(MSG_ERROR, new UplaodError(ERROR_COMMIT_TASK, "onError: " + e.toString())).sendToTarget();
                    }

                    @Override
                    public void onNext(final UniPacket uniPacket) {
                        // Reads an int under the empty name from the reply packet; any code other
                        // than 0 is treated as a rejected submit.
                        int code = uniPacket.get("", 1);
                        LogUtils.v(TAG, "SubwayUploader submitTask onNext  code----->" + code);
                        if (0 != code) {
                            String errorMsg = null;
                            try {
                                errorMsg = "upload subway info error\uff1a" + code;
                            } catch (Exception e) {
                                errorMsg = "response: " + code + ", Exception: " + e.toString();

                                e.printStackTrace();
                                LogUtils.v(TAG, "SubwayUploader submitTask onNext  Exception----->" + e.toString());
                            }
                            uiHandler.obtainMessage(MSG_ERROR, new UplaodError(ERROR_COMMIT_TASK, errorMsg)).sendToTarget();
                        } else {
                            // The next step is posted to uploadHandler, so it leaves the main
                            // thread the reply arrived on.
                            uploadHandler.obtainMessage(MSG_SYNC_TASK_STATE).sendToTarget();
                        }
                    }
                });
    }

    /**
     * Tells the server that the upload of this order is finished; a zero reply ends the run with
     * success, and anything else or a network error ends it with ERROR_SYNC_TASK_STATE.
     */
    public void syncTaskState() {
        UploadLog.d(mOrderID, TAG, "start sync Task State ---> P_id: " + mZid + ", Region_id: " + mTaskID + ", Orderid: " + mOrderID);
        LogUtils.v(TAG, "SubwayUploader syncTaskState  start---> P_id: " + mZid + ", Region_id: " + mTaskID + ", Orderid: " + mOrderID);
        SubwayTaskNetwork.instance().finishUpload(mZid, mTaskID, mOrderID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.v(TAG, "SubwayUploader syncTaskState onError----->" + e.toString());
                        uiHandler.obtainMessage(MSG_ERROR, new UplaodError(ERROR_SYNC_TASK_STATE, "onError: " + e.toString())).sendToTarget();
                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        int code = uniPacket.get("", 1);
                        LogUtils.v(TAG, "SubwayUploader syncTaskState onNext  code----->" + code);
                        if (0 != code) {
                            String errorMsg = null;
                            try {
                                // Reads the rspInfo object from the reply to build the error text;
                                // if reading it throws, the text falls back to the bare code and
                                // the exception.
                                rspInfo rspMsg = (rspInfo) (uniPacket.get("rspMsg"));
                                errorMsg = "response: " + rspMsg.code + ", " + rspMsg.msg;
                                LogUtils.v(TAG, "SubwayUploader syncTaskState onNext  response----->" + rspMsg.code + ", " + rspMsg.msg + ", " + rspMsg.debug_msg);
                                // For this code the user is also logged out through
                                // SingleDeviceUtil with the server's message, before the error is
                                // still reported.
                                if (rspMsg.code == 70007) {
                                    SingleDeviceUtil.forceLogout(rspMsg.msg);
                                }
                            } catch (Exception e) {
                                errorMsg = "response: " + code + ", Exception: " + e.toString();

                                e.printStackTrace();
                                LogUtils.v(TAG, "SubwayUploader syncTaskState onNext  Exception----->" + e.toString());
                            }
                            uiHandler.obtainMessage(MSG_ERROR, new UplaodError(ERROR_SYNC_TASK_STATE, errorMsg)).sendToTarget();
                        } else {
                            // Success goes to uiHandler so the listener hears about it on the main
                            // thread.
                            uiHandler.obtainMessage(MSG_COMMIT_TASK_SUCCESS).sendToTarget();
                        }
                    }
                });
    }

    /**
     * Reports the current totals; the listener gets the sizes in bytes, and it gets no percentage.
     */
    public void updateProgress() {

        mListener.onProgress(mOrderID, mTotalSize, mUploadedSize);
    }

    /**
     * Ends a run: clears the flag, drops this order from the task manager's cache and tells the
     * listener, all under uploadSync.
     */
    public void onUploadSucces() {
        synchronized (uploadSync) {
            UploadLog.d(mOrderID, TAG, "onUploadSucces");
            isUploading = false;
            SubwayTaskUploadManager.getInstance().clearCachByOrderID(mOrderID);
            mListener.onUploadSucces(mOrderID);
        }
    }

    /**
     * Ends a run the same way as success, tells the listener the code and message, then starts the
     * background log and database upload.
     */
    public void onUploadFailed(int errorCode, String errorMsg) {
        synchronized (uploadSync) {
            UploadLog.d(mOrderID, TAG, "onUploadFailed ----> errorCode : " + errorCode + ", errorMsg : " + errorMsg);
            isUploading = false;
            SubwayTaskUploadManager.getInstance().clearCachByOrderID(mOrderID);
            synchronized (uploadSync) {
                mListener.onUploadFail(mOrderID, errorCode, errorMsg);
            }
            uploadLogAndDb();
        }
    }

    /**
     * 任务上传失败后，上传日志和记录数据库
     */
    public void uploadLogAndDb() {
        try {
            // Wraps the work in a one-item Observable so it runs on the io scheduler and any
            // thrown error reaches the logging handler below.
            Observable
                    .just(1)
                    .map(new Func1<Integer, Boolean>() {
                        // Uploads the log synchronously inside map, then only subscribes to the
                        // record database upload; that upload's errors are logged by its own
                        // handler.
                        @Override
                        public Boolean call(Integer integer) {

                            //上传日志
                            LogAndCheckInfoUtil.uploadLog(UploadPathGenerator.TYPE.BUS, String.valueOf(mOrderID));
                            //上传记录数据库
                            LogAndCheckInfoUtil.uploadRecordDB(UploadPathGenerator.TYPE.BUS, mOrderID)
                                    .subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object o) {
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            LogUtils.v(TAG, "uploadRecordDB onError----->" + throwable.toString());
                                        }
                                    });

                            // The Boolean result is ignored by the subscriber; only an exception
                            // changes what happens.
                            return true;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.v(TAG, "uploadLogAndDb onError----->" + throwable.toString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches step messages to the step methods; every step ends by posting to this handler or
     * to uiHandler, which keeps the steps running one after another.
     */
    UploadHandler uploadHandler = new UploadHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GET_SIGN:
                    getSignature();
                    break;
                case MSG_CALCULATE_PROGRESS:
                    calculateUProgress();
                    break;
                case MSG_UPLOAD_PIC:
                    uploadPic();
                    break;
                case MSG_GENERATE_TRACE:
                    generateTraceFile();
                    break;
                case MSG_UPLOAD_TARCE:
                    uplaodTraceFile();
                    break;
                case MSG_COMMIT_TASK:
                    submitTask();
                    break;
                case MSG_SYNC_TASK_STATE:
                    syncTaskState();
                    break;
            }
        }
    };

    /**
     * Bound to the main looper, so listener callbacks and the outcome handlers run on the main
     * thread.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    updateProgress();
                    break;
                case MSG_COMMIT_TASK_SUCCESS:
                    onUploadSucces();
                    break;
                case MSG_ERROR:
                    UplaodError error = (UplaodError) msg.obj;
                    onUploadFailed(error.errorCode, error.errorMsg);
                    break;
            }
        }
    };

    /**
     * Payload of MSG_ERROR; uiHandler unpacks it into onUploadFailed.
     */
    class UplaodError {
        int errorCode;
        String errorMsg;

        public UplaodError(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * Receives progress and the single final outcome of each run, keyed by order id.
     */
    public interface SubwayUploadListener {
        void onProgress(long orderid, long totalSize, long uploadedSize);

        void onUploadSucces(long orderID);

        void onUploadFail(long orderID, int errorCode, String errorMsg);
    }
}
