/*
 * Refreshes the temporary COS token before later interceptors run. With no network, it returns
 * mFailedType at once. For an UploadRequest, a false refresh result or a thrown exception is
 * reported through FeedBack and also ends the chain with mFailedType. Other requests, and
 * UploadRequests whose token refreshed, continue through chain.proceed.
 */
package com.tencent.easyearn.indoorlocation.upload.interceptor

import com.tencent.easyearn.common.logic.cos.CosV5Client
import com.tencent.easyearn.indoorlocation.upload.UploadRequest
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType

class PreUploadInterceptor : AbsUploadInterceptor() {

    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        //主要进行token请求
        writeLog("PreUploadInterceptor")

        val request = chain.request()
        val response = IUploadResponse(request)

        if (checkNetWork()) {
            response.type = mFailedType
            return response
        }
        if (request is UploadRequest) {
            try {
                if (!CosV5Client.refreshTmpToken()) {
                    FeedBack.report("get cos token error ", MsgType.USER_ACTION, Module.INDOOR_LOCATION)
                    mFailedType.setMsg("get cos token error")
                    response.type = mFailedType
                    return response
                }
                writeLog("refresh token success")
            } catch (e: Exception) {
                writeLog(e.message)
                FeedBack.report("refresh token error: ${e.message}", MsgType.USER_ACTION, Module.INDOOR_LOCATION)
                mFailedType.setMsg("refresh token error")
                response.type = mFailedType
                return response
            }
        }
        return chain.proceed(chain.request())
    }

}
