/*
 * Last stage of the chain: clears the order's local collection data through GPFileManager and
 * reports success without calling proceed, so the chain ends here.
 */
package com.tencent.easyearn.guidepoint.upload.interceptor

import com.tencent.easyearn.guidepoint.upload.GPFileManager
import com.tencent.easyearn.guidepoint.upload.UploadRequest
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse

/**
 * 整个任务上传完成后，清理本地的任务采集数据
 */
class PostUploadInterceptor : AbsUploadInterceptor() {

    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        writeLog("PostUploadInterceptor")
        val request = chain.request()
        val response = IUploadResponse<IUploadRequest<*>>(request)
        if (request is UploadRequest) {
            GPFileManager.cleanSubwayCollection(request.data.orderId.toLong())
            response.type = IUploadResponse.ResponseType.REQUEST_SUCCESS
        } else {
            // Any other request type is reported as a failure, and nothing is cleaned.
            mFailedType.setMsg("the request type must be UploadRequest!")
            response.type = mFailedType
        }
        return response
    }

}
