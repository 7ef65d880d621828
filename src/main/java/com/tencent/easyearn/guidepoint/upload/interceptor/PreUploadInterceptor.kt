/*
 * Runs before the file upload. It checks the network, then refreshes the temporary COS token for
 * UploadRequest instances, and proceeds only when both steps succeed. A false refresh result or a
 * thrown exception is reported through FeedBack and returned as a failed response, so no file
 * upload is attempted without a refreshed token.
 */
package com.tencent.easyearn.guidepoint.upload.interceptor

import com.tencent.easyearn.common.logic.cos.CosV5Client
import com.tencent.easyearn.guidepoint.upload.UploadRequest
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType

/**
 * 文件上传前的准备
 *
 * 1.检查网络状态
 * 2.刷新cos token
 */
class PreUploadInterceptor : AbsUploadInterceptor() {
    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        writeLog("PreUploadInterceptor")
        val request = chain.request()

        val response = IUploadResponse(request=request)
        if (checkNetWork()) {
            response.type = mFailedType
            return response
        }
        // Other request types skip the token refresh but still proceed after the network check.
        if (request is UploadRequest) {
            try {
                //本地token刷新
                if (!CosV5Client.refreshTmpToken()) {
                    FeedBack.report("get cos token error "
                        , MsgType.USER_ACTION, Module.INDOOR_LOCATION)
                    mFailedType.setMsg("get cos token error")
                    response.type = mFailedType
                    return response
                } else {
                    writeLog("refresh token success")
                }

            } catch (e: java.lang.Exception) {
                // An exception from the refresh becomes a reported, failed response instead of
                // escaping intercept.
                writeLog(e.message)
                FeedBack.report("refresh token error: ${e.message}"
                    , MsgType.USER_ACTION, Module.INDOOR_LOCATION)
                mFailedType.setMsg("refresh token error")
                response.type = mFailedType
                return response
            }

        }
        return chain.proceed(chain.request())
    }
}
