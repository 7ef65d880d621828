/*
 * Final step of the upload chain for an order. It looks up the stored UploadRecord and fails when
 * none exists or when its uploadState is 2 (paused). Otherwise it reports the number of objects
 * listed under the task id, sends the finish beacon, starts asynchronous deletion of the local
 * task data and returns success. It does not call chain.proceed, so nothing runs after it.
 * Requests that are not UploadRequest fail with a message.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist.upload;

import com.google.gson.Gson;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.scanstreetv2.entity.ScanStreetTaskListItem;
import com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect.StreetPictureOperator;
import com.tencent.easyearn.streetbasev2.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;
import com.tencent.easyearn.streetbasev2.track.StreetTracker;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PostUploadInterceptor extends AbsUploadInterceptor {
    private static final String TAG = "PostUploadInterceptor";

    public PostUploadInterceptor(int finishState) {
        super(finishState);
    }

    @Override
    public IUploadResponse intercept(Chain chain) throws IOException {
        IUploadRequest request = chain.request();
        IUploadResponse response = new IUploadResponse<>(request);
        LogUtil.d(TAG, "start UploadFinishInterceptor..........");
        if (request instanceof UploadRequest) {
            UploadRequest uploadRequest = (UploadRequest) request;
            ScanStreetTaskListItem data = uploadRequest.getData();
            // The finish state is not compared here; only a missing record or the paused state
            // keeps this step from reporting success.
            mUploadRecord = UploadRecordManager.searchUploadRecord(data.getOrderId());
            if (mUploadRecord == null) {
                response.type = IUploadResponse.ResponseType.REQUEST_FAILED;
                return response;
            }
            LogUtil.d(TAG, String.format("the local UploadRecord data is: %s", new Gson().toJson(mUploadRecord)));

            // 上传已暂停时直接返回失败
            if (mUploadRecord.uploadState == 2) {
                mFailedType.setMsg("Pause state. Please wait ...........");
                response.type = mFailedType;
                return response;
            }

            // The task id is sent as the "id" parameter of the "street" listing, and the
            // collection size that comes back is reported as the uploaded file count.
            Map<String, String> fileNums = new HashMap<>();
            fileNums.put("id", data.getTaskId());
            StreetTracker.TaskUpload.reportFileUploadNumber(CosV5Factory.listAllObject("street", fileNums, "")
                    .getAllCollectionSize());
            BeaconReporter.report(StreetTracker.TaskUpload.getStreetTaskUploadFinish());
            // Local data is removed only after the count and the finish beacon are sent. Deletion
            // runs asynchronously, so the response returns without waiting for it.
            StreetPictureOperator.deleteStreetTaskAsync(data.getOrderId());
            response.type = IUploadResponse.ResponseType.REQUEST_SUCCESS;
        } else {
            mFailedType.setMsg("the request type must be UploadRequest!");
            response.type = mFailedType;
        }
        return response;
    }

}
