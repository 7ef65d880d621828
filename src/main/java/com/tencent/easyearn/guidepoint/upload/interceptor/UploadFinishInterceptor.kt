/*
 * Tells the server through WalkTaskNetWorkService that the task upload is finished and blocks the
 * calling thread until the returned flow completes. The chain proceeds only when the reply marks
 * success. For one reply code, the reply's message is passed to SingleDeviceUtil.forceLogout.
 */
package com.tencent.easyearn.guidepoint.upload.interceptor

import com.tencent.easyearn.common.util.SingleDeviceUtil
import com.tencent.easyearn.guidepoint.upload.UploadRequest
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.routebase.walknetwork.WalkTaskNetWorkService
import iShare.rspInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

/**
 * 通知后台任务上传完成，成功后才继续后续流程
 */
class UploadFinishInterceptor : AbsUploadInterceptor() {

    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        writeLog("UploadFinishInterceptor")
        val request = chain.request()
        var response: IUploadResponse<*> = IUploadResponse(request)

        // Starts true, so if the flow emits nothing the chain still proceeds; each emission
        // overwrites it, and the last one collected decides.
        var isUploadSuccess = true
        if (request is UploadRequest) {
            val requestData = request.data
            // runBlocking keeps intercept synchronous, while flowOn moves the network call onto
            // Dispatchers.IO.
            runBlocking {
                WalkTaskNetWorkService.finishUploadTask(
                    requestData.pid, requestData.taskId, requestData.orderId.toLong()
                ).flowOn(Dispatchers.IO)
                    .collectLatest { ret ->
                        isUploadSuccess = ret.get("", 1) as Int == 0
                        val info = ret.get("rspMsg") as rspInfo
                        // 账号在其他设备登录时强制登出
                        if (info.code == 70007) {
                            var msg = info.msg
                            SingleDeviceUtil.forceLogout(msg)
                        }
                    }
                if (isUploadSuccess) {
                    response = chain.proceed(chain.request())
                } else {
                    response.type = mFailedType
                }
            }
        }
        return response
    }
}
