/*
 * Uploads the local files of one order and moves its UploadRecord to state 4 once the upload is
 * confirmed. It returns NETWORK_ACCESS_FAILED when offline, makes sure a record exists and runs
 * CosUploadObject.startUploadFiles. It then posts the record to the request, re-reads it from
 * storage and asks CosUploadObject whether the file upload succeeded. Only on that confirmation
 * does it store state 4 and pass the request on; otherwise it returns the shared failure type.
 * Requests that are not UploadRequest are passed on untouched.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist.upload;

import com.google.gson.Gson;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.streetbasev2.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;
import com.tencent.easyearn.service.upload.interceptor.UploadItem;
import com.tencent.easyearn.streetbasev2.track.StreetTracker;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadFileInterceptor extends AbsUploadInterceptor {

    private static final String TAG = "UploadFileInterceptor";
    private static final Logger logger = LoggerFactory.getLogger(UploadFileInterceptor.class);

    public UploadFileInterceptor(int finishState) {
        super(finishState);
    }

    @Override
    public IUploadResponse intercept(Chain chain) throws IOException {
        IUploadRequest request = chain.request();
        IUploadResponse response = new IUploadResponse<>(request);
        // The offline case returns NETWORK_ACCESS_FAILED rather than mFailedType, although
        // checkNetWork has still set its message on mFailedType.
        if (checkNetWork()) {
            response.type = IUploadResponse.ResponseType.NETWORK_ACCESS_FAILED;
            return response;
        }
        logger.debug("start to upload files..........");
        if (request instanceof UploadRequest) {
            UploadRequest uploadRequest = (UploadRequest) request;
            UploadItem item = uploadRequest.getData();
            mUploadRecord = UploadRecordManager.searchUploadRecord(item.getOrderId());
            if (mUploadRecord == null) {
                initUploadRecord(item);
            }
            logger.debug(String.format("the local UploadRecord data is: %s", new Gson().toJson(mUploadRecord)));

            logger.debug("start file upload: " + item.getOrderId());
            logger.debug("begin to upload files ");

            // This boolean is only logged; success is decided afterwards by isFileUploadSuccess.
            boolean uploadFile = CosUploadObject.startUploadFiles(item.getOrderId(), item.getTaskId(), uploadRequest);
            logger.debug("the upload file status: " + uploadFile);

            // The record posted here is the one read before the upload, not the fresh copy read on
            // the next line.
            uploadRequest.postMsg("update upload state", mUploadRecord);

            // Re-read because the upload step may have changed the stored record. A missing record
            // at this point ends the call as a failure.
            mUploadRecord = UploadRecordManager.searchUploadRecord(item.getOrderId());
            if (mUploadRecord == null) {
                mFailedType.setMsg("refresh database file error!");
                response.type = mFailedType;
                return response;
            }

            boolean isSuccess = CosUploadObject.isFileUploadSuccess(item.getTaskId(), item.getOrderId());
            if (isSuccess) {
                writeLog("upload files success and the local UploadRecord data is: " + new Gson().toJson(mUploadRecord));
                // State 4 is saved before proceeding, so the submit step, whose finish state is 5,
                // sees the files as done and goes on to submit.
                mUploadRecord.uploadState = 4;
                UploadRecordManager.saveOrUpdateTaskUploadRecord(mUploadRecord);
                BeaconReporter.report(StreetTracker.TaskUpload.getStreetTaskUploadFile());
                logger.debug(String.format("upload files success and the local UploadRecord data is: %s",
                        new Gson().toJson(mUploadRecord)));
                return chain.proceed(chain.request());
            }

            mFailedType.setMsg("upload file error!");
            logger.error("upload file error!");
            // The response takes the shared failure type with its message set.
            response.type = mFailedType;
            return response;
        }
        return chain.proceed(chain.request());
    }

}
