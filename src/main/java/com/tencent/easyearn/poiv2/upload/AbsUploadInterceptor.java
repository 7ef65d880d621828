/*
 * Shared base for the POI upload interceptors. It gives each subclass a network check and a debug
 * logger. When the check fails, it stores a failure message on mFailedType. Subclasses copy
 * mFailedType into a failed response, so the check must run before that copy, or the response
 * carries an older message.
 */
package com.tencent.easyearn.poiv2.upload;

import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PoiTask中需要用到的Interceptor的基类
 * 提供一些相关的基础方法
 */
public abstract class AbsUploadInterceptor implements IUploadInterceptor {
    private static final String TAG = "AbsUploadInterceptor";
    private static final String NET_FAILED_MSG = "the net is unavailable";
    /**
     * Failure type that each subclass puts into a failed response after calling setMsg on it. The
     * message stays on this object until the next setMsg.
     */
    protected IUploadResponse.ResponseType mFailedType = IUploadResponse.ResponseType.REQUEST_FAILED;
    /**
     * 提供检查网络的方法
     *
     * @return true表示网络不可用, 不能进行接下来的操作
     */
    protected boolean checkNetWork() {
        if (!NetworkUtil.isNetworkAvailable()) {
            mFailedType.setMsg(NET_FAILED_MSG);
            LogUtil.d(TAG, NET_FAILED_MSG);
            return true;
        }
        return false;
    }

    protected void writeLog(String log) {
        logger.debug(log);
    }

    private static final Logger logger = LoggerFactory.getLogger(TAG);
}
