/*
 * Uploads one bus-collection order to cloud storage and then reports it to the server. It works as
 * a chain of steps in which each step posts the message for the next one to uploadHandler. The
 * order is: read the sizes, fetch a signed scope, upload the pictures not yet sent (with retries),
 * build and upload the trace file, submit the task, mark the upload finished on the server, then
 * upload the zipped log and a copy of the record database. A failing step posts MSG_ERROR, and
 * progress, failure and success reach the BusUploadListener through uiHandler on the main looper.
 * The isUploading flag is set by start and cleared by stop or by either final callback; the
 * picture, trace-generation and trace-upload steps check it and end the chain when it is false.
 */
package com.tencent.easyearn.bus.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.bus.BusConstant;
import com.tencent.easyearn.bus.camera.util.FileBitmapUtil;
import com.tencent.easyearn.bus.network.BusTaskNetwork;
import com.tencent.easyearn.bus.persistence.data.PictureItem;
import com.tencent.easyearn.bus.persistence.data.RTStationItem;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RTStationItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.logic.cos.CosXmlServiceFactory;
import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.common.logic.zip.ZipUtil;
import com.tencent.easyearn.common.util.FileUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.framework.network.Scope;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.thread.UploadHandler;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;
import com.tencent.easyearn.util.LogAndCheckInfoUtil;

import iShare.rspInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One instance serves one order id. The scope fetched by getSignature prefixes every later cloud
 * name, and mTotalSize and mUploadedSize are written by the steps and read by updateProgress.
 */
public class BusUploader {
    public static final String TAG = BusUploader.class.getSimpleName();
    /**
     * Codes handed to onUploadFail. Each failing step maps to one of them, from ERROR_GET_SIGN for
     * the signature step to ERROR_SYNC_TASK_STATE for the server state update.
     */
    public static final int ERROR_NETWORK_UNAVAILABLE  	= -1;
    public static final int ERROR_GET_SIGN           	= -101;
    public static final int ERROR_UPLOAD_PIC            = -102;
    public static final int ERROR_GENERATE_TRACE        = -103;
    public static final int ERROR_UPLOAD_TARCE 		    = -104;
    public static final int ERROR_COMMIT_TASK        	= -105;
    public static final int ERROR_SYNC_TASK_STATE       = -106;
    public static final int ERROR_DUPLICATE_START       = -107;
    public static final int ERROR_UPLOADING_TASK_EXIST  = -108;


    /**
     * Ids 200 to 206 and 210 are handled by uploadHandler as pipeline steps; 207 to 209 are
     * handled by uiHandler and become listener calls.
     */
    public static final int MSG_GET_SIGN          	    = 200;
    public static final int MSG_CALCULATE_PROGRESS     = 201;
    public static final int MSG_UPLOAD_PIC		        = 202;
    public static final int MSG_GENERATE_TRACE	        = 203;
    public static final int MSG_UPLOAD_TARCE    	    = 204;
    public static final int MSG_COMMIT_TASK            = 205;
    public static final int MSG_SYNC_TASK_STATE        = 206;
    public static final int MSG_UPDATE_PROGRESS        = 207;
    public static final int MSG_COMMIT_TASK_SUCCESS    = 208;
    public static final int MSG_ERROR                  = 209;
    public static final int MSG_UPLOAD_LOGDB           = 210;


    public String mTaskID = "";
    public long mZid;
    public long mOrderID;
    public int mSubType;
    /**
     * Lock for isUploading and mPicRetryCount in start, stop and the two final callbacks; the step
     * methods read isUploading without taking it.
     */
    private Object uploadSync     = new Object();

    private boolean isUploading   = false;
    private SyncFileUploadManager mFileUploadManager;
    private Scope scope;
    /**
     * Counts the picture passes run after the first one; start and stop reset it to zero.
     */
    private int mPicRetryCount    = 0;
    private long mTotalSize;
    private long mUploadedSize;

    private BusUploadListener mListener;

    /**
     * orderID is unboxed into a long, so a null value throws here. The file manager gets its
     * service now but is given a scope only later, in getSignature, which must run before any
     * upload.
     */
    BusUploader(long zid, String taskId, Long orderID, int subType, BusUploadListener listener) {
        mZid                     = zid;
        mTaskID                  = taskId;
        mOrderID                 = orderID;
        mSubType                 = subType;
        mListener                = listener;

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(orderID));

        mFileUploadManager = new SyncFileUploadManager(CosXmlServiceFactory.INSTANCE.getCosXmlService("bus", params));
    }


    /**
     * A start while isUploading is true is ignored, with no callback. The flag is set before the
     * first message is posted, so the first steps already see it, and the retry counter is reset
     * under the same lock.
     */
    void start() {
        synchronized (uploadSync) {
            if(!isUploading) {
                UploadLog.d(mOrderID, TAG, "upload start ---------------> P_id: " + mZid + ", Region_id: " + mTaskID + ", Orderid: " + mOrderID, new Object[0]);

                LogUtils.v(TAG, "upload start ---------------> P_id: " + mZid + ", Region_id: " + mTaskID + ", Orderid: " + mOrderID);

                isUploading = true;
                uploadHandler.obtainMessage(MSG_CALCULATE_PROGRESS).sendToTarget();
                mPicRetryCount = 0;
            }
        }
    }

    /**
     * Dispatches each step id to its method and ignores ids it does not list. Each step method
     * posts the next id itself, so the step order is kept in those methods, not here.
     */
    UploadHandler uploadHandler   = new UploadHandler() {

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
                    uploadTraceFile();
                    break;
                case MSG_COMMIT_TASK:
                    submitTask();
                    break;
                case MSG_SYNC_TASK_STATE:
                    syncTaskState();
                    break;
                case MSG_UPLOAD_LOGDB:
                    uploadLogAndDB();
            }
        }
    };

    /**
     * Totals come from the picture repository for this order and seed the progress fields;
     * uploadPic then adds the size of each newly uploaded file. Example: a total of 500 with 200
     * already uploaded starts progress at 200 of 500.
     */
    public void calculateUProgress() {
        UploadLog.d(mOrderID, TAG, "calculate upload Progress", new Object[0]);

        mTotalSize    = PictureItemRepository.instance().queryTotalSizeByOrderIdSync(mOrderID);
        mUploadedSize = PictureItemRepository.instance().queryUploadedSizeByOrderIdSync(mOrderID);

        LogUtils.v(TAG, "BusUploader calculateUProgress---> mTotalSize: " + mTotalSize + ",  mUploadedSize: " + mUploadedSize);

        uploadHandler.obtainMessage(MSG_GET_SIGN).sendToTarget();
    }

    /**
     * A new scope is fetched on every run. A resource containing "tmp" is reported as
     * ERROR_GET_SIGN and the chain stops. Otherwise the scope goes to the file manager, and its
     * resource prefixes every cloud name written later.
     */
    public void getSignature() {
        UploadLog.d(mOrderID, TAG, "refresh signature", new Object[0]);
        LogUtils.v(TAG, "BusUploader getSignature-----> start");

        Map<String, String> params = new HashMap<>();
        params.put("id", Long.toString(mOrderID));
        scope = CosV5Factory.getCosInfo("bus", params);

        if(scope.getResource().contains("tmp")) {
            // The chain ends here: scope has been assigned but is not handed to the file manager.
            uiHandler.obtainMessage(MSG_ERROR, new UploadError(ERROR_GET_SIGN, "getCredentials failed")).sendToTarget();
        }  else {
            mFileUploadManager.setScope(scope);
            uploadHandler.obtainMessage(MSG_UPLOAD_PIC).sendToTarget();
        }
    }

    /**
     * Each pass re-queries only the pictures not yet marked uploaded, so a retry sends just the
     * ones that failed. Example: 10 pictures, 2 fail; the second pass queries those 2, and if any
     * still fail on the third pass, ERROR_UPLOAD_PIC is reported. A null or empty list goes
     * straight to trace generation.
     */
    public void uploadPic() {
        if (!isUploading) {
            return;
        }

        UploadLog.d(mOrderID, TAG, "start upload pic" + mOrderID, new Object[0]);
        LogUtils.v(TAG, "BusUploader uploadPic---> start ");

        List<PictureItem> picList = PictureItemRepository.instance().queryUnuploadedByOrderId(mOrderID);
        String errorMsg = "";
        int errorCount = 0;

        if (picList != null && picList.size() > 0) {

            LogUtils.v(TAG, "uploadPic picList.size()--->" + picList.size());

            for (PictureItem item : picList) {
                // Checked before each file, so stop takes effect between files. Returning here
                // posts nothing, so no listener callback follows.
                if (!isUploading) {
                    return;
                }

                // The cloud name is the scope resource followed by the item's own cloud file name.
                String cloudPictureUrl = scope.getResource() + item.getCloudFileName();

                LogUtils.v(TAG, "uploadPic cloudUrl--->" + cloudPictureUrl);

                SyncFileUploadManager.FileUploadResult uploadResult = mFileUploadManager.uploadFile(cloudPictureUrl, item.geLocalUrl(), false);

                // The flag is set only on the in-memory item. A picture counts as done only if the
                // repository update also succeeds; otherwise it counts as an error and is queried
                // again on the next pass.
                if (uploadResult.errorCode == 0) {
                    item.setUploaded(true);
                }

                if (uploadResult.errorCode == 0 && PictureItemRepository.instance().update(item)) {
                    // Progress grows by the size of each picture that was both uploaded and saved,
                    // with one progress message per such picture.
                    mUploadedSize += item.getFileSize();

                    LogUtils.v(TAG, "uploadPic success  pid --->" + item.getPid());

                    uiHandler.obtainMessage(MSG_UPDATE_PROGRESS).sendToTarget();
                } else {
                    // Overwritten on each failure, so only the last failure's text is reported.
                    errorMsg = "FileUploadResult: " + uploadResult.errorCode + ", " + uploadResult.errorMsg;

                    LogUtils.v(TAG, "uploadPic failed --->" + errorMsg);

                    errorCount++;
                }
            }
        }

        if (errorCount > 0) {
            LogUtils.v(TAG, "uploadPic error  errorCount --->" + errorCount);

            // Two retries follow the first pass, three passes in all; mPicRetryCount goes 0, 1, 2
            // before the error is reported.
            if (mPicRetryCount < 2) {
                mPicRetryCount ++;

                LogUtils.v(TAG, "uploadPic error  retry upload --->" + mPicRetryCount);

                // A retry re-posts the same step instead of looping here, so other queued messages
                // can run between passes.
                uploadHandler.obtainMessage(MSG_UPLOAD_PIC).sendToTarget();
                return;
            } else {
                LogUtils.v(TAG, "uploadPic error send message: ERROR_UPLOAD_PIC --->");

                uiHandler.obtainMessage(MSG_ERROR, new UploadError(ERROR_UPLOAD_PIC, errorMsg)).sendToTarget();
                return;
            }
        }

        uploadHandler.obtainMessage(MSG_GENERATE_TRACE).sendToTarget();
    }

    /**
     * Builds the local trace file from the task id, order id and subtype. Success posts the trace
     * upload; failure reports ERROR_GENERATE_TRACE.
     */
    public void generateTraceFile() {
        if (!isUploading) {
            return;
        }

        UploadLog.d(mOrderID, TAG, "start generate TraceFile", new Object[0]);
        LogUtils.v(TAG, "BusUploader generateTraceFile---> start ");

        BusTraceGenerater traceGenerater = new BusTraceGenerater(mTaskID, mOrderID, mSubType);
        boolean isSucess = traceGenerater.generateTraceFile();

        if(isSucess) {
            uploadHandler.obtainMessage(MSG_UPLOAD_TARCE).sendToTarget();

            LogUtils.v(TAG, "BusUploader generateTraceFile success");
        } else {
            LogUtils.v(TAG, "BusUploader generateTraceFile error");

            uiHandler.obtainMessage(MSG_ERROR, new UploadError(ERROR_GENERATE_TRACE, "generateTraceFile error")).sendToTarget();
        }
    }

    /**
     * The address saved in the order's record is what submitTask later reads back and sends to the
     * server, so the record must be saved before MSG_COMMIT_TASK is posted.
     */
    public void uploadTraceFile() {
        if (!isUploading) {
            return;
        }

        UploadLog.d(mOrderID, TAG, "start uplaod TraceFile", new Object[0]);
        LogUtils.v(TAG, "BusUploader uplaodTraceFile---> start ");

        // The trace always goes to the same cloud name under the signed resource, so repeated runs
        // write to the same object; its address is the configured server (ApiConfig, no trailing '/')
        // followed by that name, which starts with '/'.
        String cloudTraceUrl = scope.getResource() + "trace.txt";
        String localTraceUrl = BusConstant.getTaskTracePath(mOrderID);
        SyncFileUploadManager.FileUploadResult uploadResult = mFileUploadManager.uploadFile(cloudTraceUrl, localTraceUrl, true);

        if (uploadResult.errorCode == 0) {

            // Subtype 35 keeps its record in the station repository, whose update returns a row
            // count; other subtypes use the route repository, whose update returns a boolean.
            if(mSubType == 35) {
                RTStationItem rtStationItem = RTStationItemRepository.queryByOrderId(mOrderID);
                rtStationItem.setTraceUploaded(true);
                rtStationItem.setTraceUrl(ApiConfig.server() + cloudTraceUrl);

                UploadLog.d(mOrderID, TAG, "TraceFile CloudTaskUrl : " + rtStationItem.getTraceUrl(), new Object[0]);

                if(RTStationItemRepository.update(rtStationItem) > 0) {
                    LogUtils.v(TAG, "BusUploader uplaodTraceFile success --->" + rtStationItem.getTraceUrl());

                    uploadHandler.obtainMessage(MSG_COMMIT_TASK).sendToTarget();
                    return;
                }
            } else {
                RouteItem routeItem = RouteItemRepository.instance().queryByOrderId(mOrderID);
                routeItem.setTraceUploaded(true);
                routeItem.setTraceUrl(ApiConfig.server() + cloudTraceUrl);

                UploadLog.d(mOrderID, TAG, "TraceFile CloudTaskUrl : " + routeItem.getTraceUrl(), new Object[0]);

                if(RouteItemRepository.instance().update(routeItem)) {
                    LogUtils.v(TAG, "BusUploader uplaodTraceFile success --->" + routeItem.getTraceUrl());

                    uploadHandler.obtainMessage(MSG_COMMIT_TASK).sendToTarget();
                    return;
                }
            }

        }

        // Reached when the upload fails, or when the record update fails after a good upload. In
        // the second case the text reads "FileUploadResult: 0, ..." while the code is
        // ERROR_UPLOAD_TARCE.
        String errorMsg = "FileUploadResult: " + uploadResult.errorCode + ", " + uploadResult.errorMsg;
        LogUtils.v(TAG, "BusUploader uplaodTraceFile error" + errorMsg);

        uiHandler.obtainMessage(MSG_ERROR, new UploadError(ERROR_UPLOAD_TARCE, errorMsg)).sendToTarget();
    }


    /**
     * Reads the trace address saved by uploadTraceFile for this subtype and sends it with the
     * task. The request runs on the io scheduler and its callbacks on the main thread. A zero code
     * posts the state sync; a nonzero code or an error reports ERROR_COMMIT_TASK. isUploading is
     * not checked here, so stop does not halt this step.
     */
    public void submitTask() {
        UploadLog.d(mOrderID, TAG, "start submit Task", new Object[0]);
        LogUtils.v(TAG, "BusUploader submitTask---> start ");

        String cloudTraceUrl = "";
        if(mSubType == 35) {
            cloudTraceUrl = RTStationItemRepository.queryByOrderId(mOrderID).getTraceUrl();
        } else {
            cloudTraceUrl = RouteItemRepository.instance().queryByOrderId(mOrderID).getTraceUrl();
        }

        BusTaskNetwork.instance()
                .uploadBusTask(mTaskID, mOrderID, mSubType, cloudTraceUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.v(TAG, "BusUploader submitTask onError----->" + e.toString());

                        uiHandler.obtainMessage(MSG_ERROR, new UploadError(ERROR_COMMIT_TASK, "onError: " + e.toString())).sendToTarget();
                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        int code = uniPacket.get("", 1);

                        LogUtils.v(TAG, "BusUploader submitTask onNext  code----->" + code);

                        if (0 == code) {
                            uploadHandler.obtainMessage(MSG_SYNC_TASK_STATE).sendToTarget();
                        } else {
                            String errMsg;
                            try {
                                errMsg = "upload bus info error：" + code;
                            } catch (Exception e) {
                                errMsg = "response: " + code + ", Exception: " + e.toString();
                                e.printStackTrace();
                                LogUtils.v(TAG, "BusUploader submitTask onNext  Exception----->" + e.toString());
                            }

                            uiHandler.obtainMessage(MSG_ERROR, new UploadError(ERROR_COMMIT_TASK, errMsg)).sendToTarget();
                        }
                    }
                });
    }

    /**
     * Tells the server that this order's upload is finished; isUploading is not checked. A zero
     * code moves on to the log and database upload. Otherwise the error text is built from the
     * "rspMsg" payload when it can be read, and from the code alone if reading it throws.
     */
    public void syncTaskState() {
        UploadLog.d(mOrderID, TAG, "start sync Task State ---> P_id: " + mZid + ", Region_id: " + mTaskID + ", Orderid: " + mOrderID, new Object[0]);
        LogUtils.v(TAG, "BusUploader syncTaskState  start---> P_id: " + mZid + ", Region_id: " + mTaskID + ", Orderid: " + mOrderID);

        BusTaskNetwork.instance()
                .finishUpload(mZid, mTaskID, mOrderID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.v(TAG, "BusUploader syncTaskState onError----->" + e.toString());

                        uiHandler.obtainMessage(MSG_ERROR, new UploadError(ERROR_SYNC_TASK_STATE, "onError: " + e.toString())).sendToTarget();
                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        int code = uniPacket.get("", 1);

                        LogUtils.v(TAG, "BusUploader syncTaskState onNext  code----->" + code);

                        if (0 != code) {
                            String errorMsg;
                            try {
                                rspInfo response = (rspInfo)uniPacket.get("rspMsg");
                                errorMsg = "response: " + response.code + ", " + response.msg;

                                LogUtils.v(TAG, "BusUploader syncTaskState onNext  response----->" + response.code + ", " + response.msg + ", " + response.debug_msg);

                                // the account is in use on another device
                                if (response.code == 70007) {
                                    SingleDeviceUtil.forceLogout(response.msg);
                                }
                            } catch (Exception e) {
                                errorMsg = "response: " + code + ", Exception: " + e.toString();
                                e.printStackTrace();

                                LogUtils.v(TAG, "BusUploader syncTaskState onNext  Exception----->" + e.toString());
                            }

                            uiHandler.obtainMessage(MSG_ERROR, new UploadError(ERROR_SYNC_TASK_STATE, errorMsg)).sendToTarget();
                        } else {
                            uploadHandler.obtainMessage(MSG_UPLOAD_LOGDB).sendToTarget();
                        }
                    }
                });
    }

    /**
     * Uploads a zipped copy of the order's log folder and a copy of the record database under
     * record/, with a millisecond timestamp in each name, so each run adds new objects. Failures
     * of the zip, the copy or either upload are only logged, and success is posted in every case,
     * so this step never fails the order.
     */
    public void uploadLogAndDB() {
        try {
            LogUtils.v(TAG, "BusUploader uplaod Log---> start ");
            // The zip result gates only the log upload; the database part below runs either way.
            Boolean zipSucess = ZipUtil.zip(UploadPathGenerator.getLocalLogPath(mOrderID), UploadPathGenerator.getLocalZipLogPath(mOrderID));

            if(zipSucess) {
                String localUrl = UploadPathGenerator.getLocalZipLogPath(mOrderID);
                String cloudLogUrl = scope.getResource() + "record/log_" + System.currentTimeMillis() + ".zip";

                LogUtils.v(TAG, "BusUploader Log File localPath --->" + localUrl);

                SyncFileUploadManager.FileUploadResult uploadResult = mFileUploadManager.uploadFile(cloudLogUrl, localUrl, false);

                if (uploadResult.errorCode == 0) {
                    LogUtils.v(TAG, "BusUploader uplaod Log success --->" + cloudLogUrl);
                } else {
                    String errorMsg = "uplaod Log Result: " + uploadResult.errorCode + ", " + uploadResult.errorMsg;
                    LogUtils.v(TAG, "BusUploader uplaod Log error" + errorMsg);
                }
            }

            LogUtils.v(TAG, "BusUploader uplaod DB---> start ");
            String dbPath = LogAndCheckInfoUtil.getRecordDBPath(UploadPathGenerator.TYPE.BUS);
            // The database is first copied into the task directory, and that copy is what gets
            // uploaded.
            String newDB = BusConstant.getTaskDir(mOrderID) + "bus.db";

            if (FileUtil.copyFile(dbPath, newDB)) {
                File originalDB = new File(newDB);
                if (originalDB.exists() && originalDB.canRead()) {
                    String localUrl = newDB;
                    String cloudDBUrl = scope.getResource() + "record/record_" + System.currentTimeMillis() + ".db";

                    LogUtils.v(TAG, "BusUploader DB File localPath --->" + localUrl);

                    SyncFileUploadManager.FileUploadResult uploadResult = mFileUploadManager.uploadFile(cloudDBUrl, localUrl, true);

                    if (uploadResult.errorCode == 0) {
                        LogUtils.v(TAG, "BusUploader uplaod DB success --->" + cloudDBUrl);
                    } else {
                        String errorMsg = "uplaod DB Result: " + uploadResult.errorCode + ", " + uploadResult.errorMsg;
                        LogUtils.v(TAG, "BusUploader uplaod DB error" + errorMsg);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        uiHandler.obtainMessage(MSG_COMMIT_TASK_SUCCESS).sendToTarget();
    }

    /**
     * Bound to the main looper, so listener calls run on the main thread. MSG_ERROR expects an
     * UploadError in obj.
     */
    Handler uiHandler             = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    updateProgress();
                    break;
                case MSG_ERROR:
                    UploadError uploadError = (UploadError)msg.obj;
                    onUploadFailed(uploadError.errorCode, uploadError.errorMsg);
                    break;
                case MSG_COMMIT_TASK_SUCCESS:
                    onUploadSuccess();
                    break;
            }
        }
    };

    /**
     * Sends the sizes as they stand when the message is handled, which may be later than when it
     * was posted.
     */
    public void updateProgress() {
        mListener.onProgress(mOrderID, mTotalSize, mUploadedSize);
    }

    /**
     * Clears the flag and the manager's cache for this order before telling the listener, all
     * under the lock.
     */
    public void onUploadSuccess() {
        synchronized (uploadSync) {
            UploadLog.d(mOrderID, TAG, "onUploadSucces", new Object[0]);

            isUploading = false;
            BusTaskUploadManager.getInstance().clearCachByOrderID(mOrderID);
            mListener.onUploadSucces(mOrderID);
        }
    }

    /**
     * After clearing state and notifying the listener, this hands the log and record database to
     * the helper upload path, so failed runs still send them. The inner block locks the monitor
     * this thread already holds; Java monitors are reentrant, so it does not block.
     */
    public void onUploadFailed(int errorCode, String errorMsg) {
        synchronized (uploadSync) {
            UploadLog.d(mOrderID, TAG, "onUploadFailed ----> errorCode : " + errorCode + ", errorMsg : " + errorMsg, new Object[0]);

            isUploading = false;
            BusTaskUploadManager.getInstance().clearCachByOrderID(mOrderID);
            synchronized (uploadSync) {
                mListener.onUploadFail(mOrderID, errorCode, errorMsg);
            }

            uploadLogAndDb();
        }
    }

    /**
     * The failure-path counterpart of uploadLogAndDB. It uses LogAndCheckInfoUtil for both uploads
     * instead of this class's file manager, and it never reads scope.
     */
    public void uploadLogAndDb() {
        try {
            // The emitted value is only a trigger. The work runs on io; its result is discarded and
            // its errors are only logged.
            Observable.just(1).map(new Func1<Integer, Boolean>() {
                @Override
                public Boolean call(Integer integer) {
                    LogAndCheckInfoUtil.uploadLog(UploadPathGenerator.TYPE.BUS, String.valueOf(mOrderID));

                    LogAndCheckInfoUtil.uploadRecordDB(UploadPathGenerator.TYPE.BUS, mOrderID).subscribe();

                    return true;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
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
     * Returns the helper's result: modifyFile when flag is true, decryptFile otherwise, each
     * reading srcFile and writing destFile.
     */
    private boolean processPhoto(boolean flag, String srcFile, String destFile) {
        if (flag) {
            return FileBitmapUtil.modifyFile(srcFile, destFile);
        } else {
            return FileBitmapUtil.decryptFile(srcFile, destFile);
        }
    }

    /**
     * Only clears the flag and the retry counter; no listener call is made. The picture,
     * trace-generation and trace-upload steps see the flag and stop posting, but a submit or sync
     * step already running still completes and can still lead to a callback.
     */
    void stop() {
        synchronized (uploadSync) {
            UploadLog.d(mOrderID, TAG, "stop upload", new Object[0]);
            isUploading = false;
            mPicRetryCount = 0;
        }
    }

    public long getOrderID() {
        return mOrderID;
    }


    /**
     * Called from uiHandler on the main thread; the success and failure callbacks run while
     * uploadSync is held.
     */
    public interface BusUploadListener {
        void onUploadSucces(long orderID);
        void onProgress(long orderID, long totalSize, long uploadedSize);
        void onUploadFail(long orderID, int errorCode, String errorMsg);
    }

    /**
     * Carries a code and its text from the failing step to uiHandler through Message.obj.
     */
    class UploadError {
        int errorCode;
        String errorMsg;

        public UploadError(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }
}
