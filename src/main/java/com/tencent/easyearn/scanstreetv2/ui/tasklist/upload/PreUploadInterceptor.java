/*
 * First interceptor of the chain, run before any file work. It fails fast when offline, records
 * the upload click and makes sure an UploadRecord exists. It then refreshes the temporary COS
 * token and checks the local collection data; any failure returns a response carrying mFailedType
 * with a message. When all checks pass it runs the rest of the chain. If the result is null or not
 * a success, it logs the stored record and sends a feedback report with the user id, order id and
 * reason. Requests that are not UploadRequest skip the checks but still proceed.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist.upload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.cos.PoiCosV5Client;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.scanstreetv2.StreetBury;
import com.tencent.easyearn.streetbasev2.controller.uploader.UploadRecordManager;
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;
import com.tencent.easyearn.service.upload.interceptor.UploadItem;
import com.tencent.easyearn.streetbasev2.track.StreetTracker;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.MsgType;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreUploadInterceptor extends AbsUploadInterceptor {

    private static final String TAG = "PreUploadInterceptor";
    private static final Logger logger = LoggerFactory.getLogger(PreUploadInterceptor.class);
    /**
     * Kept from the last UploadRequest handled. Because the instance is reused, a later call with
     * another request type still sees the earlier order id in the failure check below.
     */
    private String orderId;

    public PreUploadInterceptor(Context ctx, int finishState) {
        super(finishState);
    }

    @Override
    public IUploadResponse intercept(Chain chain) throws IOException {
        IUploadRequest request = chain.request();
        IUploadResponse response = new IUploadResponse<>(request);
        // A true result means offline, so no click beacon is sent for requests made without
        // network.
        if (checkNetWork()) {
            response.type = mFailedType;
            return response;
        }
        BeaconReporter.report(StreetBury.StreetSubmit.CLICK_UPLOAD_STREETTASK);
        if (request instanceof UploadRequest) {
            UploadRequest uploadRequest = (UploadRequest) request;
            UploadItem data = uploadRequest.getData();
            // Runs before the chain proceeds, so later interceptors find a stored record for the
            // order with totalSize filled in.
            initUploadRecord(data);
            LogUtil.d(TAG, String.format("the local UploadRecord data is: %s", new Gson().toJson(mUploadRecord)));

            orderId = data.getOrderId();
            // A false result and a thrown exception are reported separately: the feedback text
            // carries the exception message only in the second case. Both stop the upload before
            // any file is sent.
            try {
                boolean isTokenSuccess = PoiCosV5Client.refreshTmpToken();
                if (!isTokenSuccess) {
                    FeedBack.INSTANCE.report("get cos token error ", MsgType.USER_ACTION,
                            com.tencent.easyearn.util.feedback.Module.STREET);
                    mFailedType.setMsg("get cos token error");
                    response.type = mFailedType;
                    return response;
                }
                logger.debug("refresh token success");
            } catch (Exception e) {
                logger.error(e.getMessage());
                FeedBack.INSTANCE.report("refresh token error: " + e.getMessage(), MsgType.USER_ACTION,
                        com.tencent.easyearn.util.feedback.Module.STREET);
                mFailedType.setMsg("refresh token error");
                response.type = mFailedType;
                return response;
            }
            // Checked only after the token refresh, so an invalid local task still triggers one
            // token request before it fails here.
            boolean valid = StreetCollectionObject.isCollectionDataValid(data);
            logger.debug("the local data is: " + valid);
            if (!valid) {
                FeedBack.INSTANCE.report("local data check: " + valid, MsgType.USER_ACTION,
                        com.tencent.easyearn.util.feedback.Module.STREET);
                mFailedType.setMsg("本地数据缺失");
                response.type = mFailedType;
                return response;
            }
        }
        BeaconReporter.report(StreetTracker.TaskUpload.getStreetTaskUploadStart());
        response = chain.proceed(chain.request());
        // && binds tighter than ||, so this reads: null, or (not success and orderId set). A null
        // response is always reported, while a failed one is reported only when an order id was
        // recorded. Example: REQUEST_FAILED with orderId "A" is reported; REQUEST_SUCCESS is not.
        if (response == null
                || response.type != IUploadResponse.ResponseType.REQUEST_SUCCESS && !TextUtils.isEmpty(orderId)) {
            String errorMsg = "upload files error: \n" + JsonUtil.objectToJson(
                    UploadRecordManager.searchUploadRecord(orderId));
            logger.error(errorMsg);
            // Guarded because the outer condition also holds for a null response, where there is
            // no type to read.
            String reason = response == null ? null : response.type.getMsg();
            FeedBack.INSTANCE.report(AccountInfo.getUserOpenId() + " upload task failed: " + orderId + " reason: " + reason, MsgType.USER_ACTION, com.tencent.easyearn.util.feedback.Module.STREET, "upload error");
        }

        return response;

    }
}
