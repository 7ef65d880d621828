/*
 * Base for the upload interceptors, giving them a network check and debug logging through one
 * shared logger.
 */
package com.tencent.easyearn.guidepoint.upload.interceptor

import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import org.slf4j.LoggerFactory

abstract class AbsUploadInterceptor : IUploadInterceptor {
    /**
     * Failure type that subclasses put on failed responses after setting its message.
     */
    var mFailedType: IUploadResponse.ResponseType = IUploadResponse.ResponseType.REQUEST_FAILED

    companion object {
        private const val TAG = "AbsUploadInterceptor"
        private val logger = LoggerFactory.getLogger(TAG)
    }

    /**
     * True means no network; the message is set first, so callers can return mFailedType directly.
     */
    protected fun checkNetWork(): Boolean {
        if (!NetworkUtil.isNetworkAvailable()) {
            mFailedType.setMsg("the net is unavailable")
            return true
        }
        return false
    }

    protected fun writeLog(str: String?) {
        logger.debug(str)
    }
}
