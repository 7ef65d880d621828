/*
 * Final step for an UploadRequest: it clears the stored subway collection for the order and
 * reports success. It never calls chain.proceed, so nothing after it runs. Any other request type
 * gets mFailedType with a message.
 */
package com.tencent.easyearn.indoorlocation.upload.interceptor

import com.tencent.easyearn.indoorlocation.upload.SubwayFileManager
import com.tencent.easyearn.indoorlocation.upload.UploadRequest
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.easyearn.service.upload.interceptor.UploadItem

class PostUploadInterceptor : AbsUploadInterceptor() {

    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        writeLog("PostUploadInterceptor")
        val request = chain.request()
        val response = IUploadResponse(request)
        if (request is UploadRequest) {
            // Cleanup runs before success is set, so an exception here leaves intercept without
            // returning any response.
            SubwayFileManager.cleanSubwayCollection((request.data as UploadItem).orderId.toLong())
            response.type = IUploadResponse.ResponseType.REQUEST_SUCCESS
        }else{
            mFailedType.setMsg("the request type must be UploadRequest!")
            response.type = mFailedType
        }
        return response
    }
}
