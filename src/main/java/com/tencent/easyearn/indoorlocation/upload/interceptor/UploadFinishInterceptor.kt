/*
 * Tells the server that an upload task is finished, and proceeds down the chain only if the server
 * accepted it. For an UploadRequest, runBlocking blocks the calling thread while the
 * finishUploadTask flow runs on the IO dispatcher. Each packet gives a result code and an rspInfo.
 * Other requests get a fresh response back without proceeding.
 */
package com.tencent.easyearn.indoorlocation.upload.interceptor

import com.qq.jce.wup.UniPacket
import com.tencent.easyearn.common.util.SingleDeviceUtil
import com.tencent.easyearn.indoorlocation.upload.UploadRequest
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.easyearn.service.upload.interceptor.UploadItem
import com.tencent.routebase.walknetwork.WalkTaskNetWorkService

import iShare.rspInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking

/**
 * 数据上传网络请求处理
 */
class UploadFinishInterceptor : AbsUploadInterceptor() {

    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        writeLog("UploadFinishInterceptor")
        // Starts as true, so if the flow emits no packet, the request counts as successful and
        // proceeds.
        var isUploadSuccess = true
        val request = chain.request()
        var response: IUploadResponse<*> = IUploadResponse(request)
        if (request is UploadRequest) {
            val uploadItem = (request.data as UploadItem)
            runBlocking {
                WalkTaskNetWorkService.finishUploadTask(
                    uploadItem.pid,
                    uploadItem.taskId,
                    uploadItem.orderId.toLong()
                )
                    .flowOn(Dispatchers.IO) //指定以上操作都是在IO线程中执行的
                    .collectLatest { packet: UniPacket ->
                        isUploadSuccess = packet.get("", 1) as Int == 0
                        val info = packet.get("rspMsg") as rspInfo
                        // Server code 70007 forces a logout with the server's message, whatever
                        // the success flag says.
                        if (info.code == 70007) {
                            SingleDeviceUtil.forceLogout(info.msg)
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
