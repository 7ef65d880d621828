/*
 * Submits a guide-point task in two network steps before letting the upload chain continue.
 * GPFileManager.submitGPTask runs first, and only an HTTP 200 reply with a non-empty accessUrl
 * leads to the uploadPoiTask API call that carries that URL. Only a successful reply to that call
 * runs chain.proceed. Any failure skips the rest of the chain and returns a response whose type is
 * mFailedType with a message.
 */
package com.tencent.easyearn.guidepoint.upload.interceptor

import com.tencent.easyearn.guidepoint.upload.GPFileManager
import com.tencent.easyearn.guidepoint.upload.UploadRequest
import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.NewApiRepository
import com.tencent.easyearn.framework.network.Point
import com.tencent.easyearn.framework.network.UploadPoiTaskRequest
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.easyearn.service.upload.interceptor.UploadItem
import kotlinx.coroutines.runBlocking

class UploadSubmitInterceptor : AbsUploadInterceptor() {

    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        writeLog("UploadSubmitInterceptor")
        val request = chain.request()
        // Returned as is when the request is not an UploadRequest, so such requests never reach
        // chain.proceed.
        var result : IUploadResponse<*> = IUploadResponse(request)
        if (request is UploadRequest) {
            val uploadItem = request.data as UploadItem
            val res = GPFileManager.submitGPTask(
                uploadItem.orderId.toLong(),
                uploadItem.taskId,
                "${uploadItem.pid}"

            )
            if (res.httpCode == 200 && res.accessUrl.isNotEmpty()) {
                writeLog("upload guide point json file success:${res.accessUrl}")
                // runBlocking holds the calling thread until the suspending API call finishes, so
                // intercept stays synchronous.
                runBlocking{
                    val rsp = NewApiRepository.getInstance().apiService.uploadPoiTask(
                        UploadPoiTaskRequest(
                            BaseInfo.build(),
                            Point.build(),
                            uploadItem.orderId.toLong(),
                            uploadItem.taskId,
                            uploadItem.pid,
                            12,
                            res.accessUrl
                        )

                    )
                    writeLog("rsp.code:${rsp.code}")
                    if (rsp.isSuccess) {
                        result = chain.proceed(chain.request())
                    } else {
                        // Overwrites the message on mFailedType before attaching it to the
                        // response.
                        mFailedType.msg = "upload task error:${rsp.code}"
                        result.type = mFailedType
                    }
                }
            } else {
                mFailedType.msg = "submit task error: $res"
                result.type = mFailedType
            }
        }
        return result
    }
}
