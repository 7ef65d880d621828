/*
 * Uploads the collected subway task file for one upload item, then reports the returned access URL
 * to the server. The request is passed down the interceptor chain only when both steps succeed. A
 * request that is not an UploadRequest returns the default response without proceeding. On any
 * failure, the shared mFailedType gets a message and becomes the response type.
 */
package com.tencent.easyearn.indoorlocation.upload.interceptor

import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.NewApiRepository
import com.tencent.easyearn.framework.network.Point
import com.tencent.easyearn.framework.network.UploadPoiTaskRequest
import com.tencent.easyearn.indoorlocation.upload.SubwayFileManager
import com.tencent.easyearn.indoorlocation.upload.UploadRequest
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.easyearn.service.upload.interceptor.UploadItem
import kotlinx.coroutines.runBlocking

class UploadSubmitInterceptor : AbsUploadInterceptor() {
    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        writeLog("UploadSubmitInterceptor")
        val request = chain.request()
        // Default response that wraps the request; it is returned unchanged when the request is
        // not an UploadRequest.
        var response: IUploadResponse<*> = IUploadResponse<Any>(request)
        if (request is UploadRequest) {
            val data = request.data as UploadItem
            // 后台返回的json地址
            val result =
                SubwayFileManager.submitSubwayTask(data.orderId.toLong(), data.taskId)
            // Success needs a non-null result, HTTP 200 and a non-empty access URL; anything else
            // goes to the else branch, whose message includes the result as printed (null when
            // absent).
            if (result != null && result.httpCode == 200 && result.accessUrl.isNotEmpty()) {
                writeLog("upload subway json file success:${result.accessUrl}")
                // runBlocking holds this thread until the suspend uploadPoiTask call returns,
                // because intercept must hand back a response synchronously.
                runBlocking {
                    // 通知服务器并上传url
                    val uploadResponse = NewApiRepository.instance.apiService.uploadPoiTask(
                        UploadPoiTaskRequest(
                            BaseInfo.build(),
                            Point.build(),
                            data.orderId.toLong(),
                            data.taskId,
                            data.pid,
                            11,
                            result.accessUrl,
                        )
                    )
                    if (uploadResponse.isSuccess) {
                        // Only here is the next interceptor invoked, and its response replaces the
                        // default one.
                        response = chain.proceed(chain.request())
                    } else {
                        // mFailedType is not local, so this message overwrites whatever an earlier
                        // failure left there before it is attached to the response.
                        mFailedType.msg = "upload task error:${uploadResponse.code}"
                        response.apply {
                            type = mFailedType
                        }
                    }
                }
            } else {
                mFailedType.msg = "submit task error: $result"
                response.apply {
                    type = mFailedType
                }
            }

        }
        return response
    }
}
