/*
 * Submits a task whose files are uploaded and records state 5 once the submit is confirmed. It
 * reads the stored UploadRecord and fails when it is missing or paused (state 2). It skips
 * straight to the next interceptor when uploadState already reaches mFinishState. Otherwise it
 * calls ScanStreetSubmitter.submitTask and, when the code is 200 and CosUploadObject confirms the
 * submit, saves state 5 and proceeds. Any other outcome sends feedback and returns the shared
 * failure type with the submit code in its message.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist.upload;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.scanstreetv2.model.uploader.ScanStreetSubmitter;
import com.tencent.easyearn.streetbasev2.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;
import com.tencent.easyearn.service.upload.interceptor.UploadItem;
import com.tencent.easyearn.streetbasev2.track.StreetTracker;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.MsgType;

import java.io.IOException;

public class UploadSubmitInterceptor extends AbsUploadInterceptor {

    private final static String TAG = "UploadSubmitInterceptor";

    private ScanStreetSubmitter mTaskSubmitter;

    public UploadSubmitInterceptor(Context context, int finishState) {
        super(finishState);
        mTaskSubmitter = new ScanStreetSubmitter(context);
    }

    @Override
    public IUploadResponse intercept(Chain chain) throws IOException {
        IUploadRequest request = chain.request();
        IUploadResponse response = new IUploadResponse<>(request);
        LogUtil.d(TAG, "start SubmitInterceptor..........");
        // Stays -1 when the request is not an UploadRequest, so that case ends with the message
        // "submit task error: -1".
        int submit = -1;
        boolean submitted = false;
        if (request instanceof UploadRequest) {
            UploadRequest uploadRequest = (UploadRequest) request;
            UploadItem item = uploadRequest.getData();
            mUploadRecord = UploadRecordManager.searchUploadRecord(item.getOrderId());
            logger.debug(String.format("the local UploadRecord data is: %s", new Gson().toJson(mUploadRecord)));
            if (mUploadRecord == null) {
                response.type = IUploadResponse.ResponseType.REQUEST_FAILED;
                return response;
            }
            // 上传已暂停时直接返回失败
            if (mUploadRecord.uploadState == 2) {
                mFailedType.setMsg("Pause state. Please wait ...........");
                response.type = mFailedType;
                return response;
            }
            // With the finish state 5 set by ScanStreetUploadManager, a record at state 4 (files
            // uploaded) goes on to submit. A record at 5 or 6 skips the submit and continues down
            // the chain.
            if (mUploadRecord.uploadState >= mFinishState) {
                LogUtil.d(TAG, "UploadSubmitInterceptor  skip");
                return chain.proceed(chain.request());
            }
            writeLog("start submit: " + item.getOrderId());
            // The pid is passed as a string. The returned int counts as success only when it
            // equals 200.
            submit = mTaskSubmitter.submitTask(item.getTaskId(), item.getOrderId(), String.valueOf(item.getPid()));
            logger.debug("the upload submit file status: " + submit);
            // Because && short-circuits, isFileSubmitSuccess is asked only when the submitter
            // returned 200.
            if (submit == 200 && CosUploadObject.isFileSubmitSuccess(item.getTaskId(), item.getOrderId())) {
                BeaconReporter.report(StreetTracker.TaskUpload.getStreetTaskUploadSubmit());
                writeLog("submit success");
                mUploadRecord.uploadState = 5;
                UploadRecordManager.saveOrUpdateTaskUploadRecord(mUploadRecord);
                submitted = true;
                logger.debug(
                        String.format("After submit UploadRecord data is: %s", new Gson().toJson(mUploadRecord)));
            } else {
                FeedBack.INSTANCE.report("submit street json to cos error:" + item.getOrderId(), MsgType.NETWORK,
                        com.tencent.easyearn.util.feedback.Module.STREET, "cos");
            }

            // Posted on both outcomes, so listeners receive the record whether or not state 5 was
            // written.
            uploadRequest.postMsg("update upload state", mUploadRecord);
        }
        // The chain proceeds only when both checks passed and state 5 was stored. A 200 whose
        // success check failed is reported as a submit error.
        if (submitted) {
            response = chain.proceed(chain.request());
        } else {
            mFailedType.setMsg("submit task error: " + submit);
            response.type = mFailedType;
        }
        return response;

    }
}
