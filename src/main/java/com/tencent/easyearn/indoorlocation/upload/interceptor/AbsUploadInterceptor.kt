/*
 * Base for the upload interceptors. It holds the failure type that subclasses return and gives
 * them a network check and debug logging.
 */
package com.tencent.easyearn.indoorlocation.upload.interceptor

import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse

import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class AbsUploadInterceptor : IUploadInterceptor {
    var mFailedType = IUploadResponse.ResponseType.REQUEST_FAILED
    protected var mFinishState = 0

    /**
     * 检查网络
     */
    protected fun checkNetWork(): Boolean {
        // Returns true when the network is unavailable, so true means stop. It writes the reason
        // onto mFailedType first, and the caller then returns that type.
        if (!NetworkUtil.isNetworkAvailable()) {
            mFailedType.setMsg("the net is unavailable")
            return true
        }
        return false
    }

    /**
     * 打印log
     */
    protected fun writeLog(msg: String?) {
        logger.debug(msg)
    }

    companion object {
        private const val TAG = "AbsUploadInterceptor"
        private val logger: Logger = LoggerFactory.getLogger(TAG)
    }
}
