/*
 * Gatekeeper at the front of the POI upload chain. It checks the network first. For an
 * UploadRequest it then refreshes the COS temporary token and validates the collected data. Each
 * step that fails sets a message on mFailedType and returns a failed response at once, without
 * calling chain.proceed. Only a request that passes every step goes on to the later interceptors.
 * Beacon events mark the upload start and the successful token fetch.
 */
package com.tencent.easyearn.poiv2.upload;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.cos.CosV5Client;
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker;
import com.tencent.easyearn.poiv2.entity.PoiTaskListItem;
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于前置检查数据的类
 * <p/>
 * 1. checkNetWork(), 检查网络, 如果网络不可用的话, 不能进行下面的操作
 * 2. refreshTmpToken(), 刷新 CosToken
 * 3. isCollectionDataValid(PoiTaskListItem) 检查数据是否完整
 * <p/>
 * 上述几个步骤, 只要有一个不成功, 就直接返回失败的响应, 描述失败原因
 */
public class PreUploadInterceptor extends AbsUploadInterceptor {
    private static final String TAG = "PreUploadInterceptor";

    private static final Logger logger = LoggerFactory.getLogger(PreUploadInterceptor.class);

    @Override
    public IUploadResponse intercept(IUploadInterceptor.Chain chain) throws IOException {
        IUploadRequest request = chain.request();
        IUploadResponse response = new IUploadResponse(request);
        //首先判断网络
        if (checkNetWork()) {
            response.type = mFailedType;
            return response;
        }
        BeaconReporter.report(PoiTracker.TaskUpload.getPoiTaskUploadStart());
        // A request that is not an UploadRequest skips the token refresh and data validation and
        // goes straight to chain.proceed.
        if (request instanceof UploadRequest) {
            PoiTaskListItem poiTaskListItem = ((UploadRequest) request).getData();
            // 实现token更新
            try {
                // A false return and a thrown exception end the same way: a failed response with
                // the message "refresh token error". They differ only in the feedback report they
                // send.
                if (!CosV5Client.refreshTmpToken()) {
                    logger.error("load tmp token failed");
                    FeedBack.INSTANCE.report("load tmp token failed ", MsgType.USER_ACTION, Module.POI);
                    mFailedType.setMsg("refresh token error");
                    response.type = mFailedType;
                    return response;
                }
                logger.debug("load v5 token success ");
                BeaconReporter.report(PoiTracker.TaskUpload.getPoiTaskGetSign());
            } catch (Exception e) {
                logger.error("load tmp token failed");
                logger.error(e.getMessage());
                FeedBack.INSTANCE.report("refresh token error: " + e.getMessage(), MsgType.USER_ACTION, Module.STREET);
                mFailedType.setMsg("refresh token error");
                response.type = mFailedType;
                return response;
            }

            //验证数据
            boolean isValid = PoiUploadObject.isCollectionDataValid(poiTaskListItem);
            if (!isValid) {
                String logMsg = "数据缺失，请检查 ...........";
                FeedBack.INSTANCE.report(logMsg, MsgType.USER_ACTION, Module.POI);
                mFailedType.setMsg(logMsg);
                response.type = mFailedType;
                BeaconReporter.report(PoiTracker.DataError.getPoiTaskLocalDataError());
                return response;
            }
        }
        // Reached only when every check passes, or when the request is not an UploadRequest. The
        // downstream response is returned unchanged.
        return chain.proceed(chain.request());
    }

}
