/*
 * Starts upload requests through one shared UploadRequestManager, and refuses a second start for
 * an order id that is still registered. startUpload records the id before handing the request on.
 * removeOrderId drops the id so the same order can be started again. The manager is built on the
 * first startUpload call, using a client whose interceptors are registered in a fixed order.
 */
package com.tencent.easyearn.indoorlocation.upload

import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.indoorlocation.upload.interceptor.FileUploadInterceptor
import com.tencent.easyearn.indoorlocation.upload.interceptor.PostUploadInterceptor
import com.tencent.easyearn.indoorlocation.upload.interceptor.PreUploadInterceptor
import com.tencent.easyearn.indoorlocation.upload.interceptor.UploadFinishInterceptor
import com.tencent.easyearn.indoorlocation.upload.interceptor.UploadSubmitInterceptor
import com.tencent.easyearn.service.upload.interceptor.UploadClient
import com.tencent.easyearn.service.upload.interceptor.UploadRequestManager

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.JvmStatic

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object IndoorLocationUploadManager {

    @Suppress("UNINITIALIZED_VARIABLE") // TAG is a compile-time constant
    private val logger: Logger = LoggerFactory.getLogger(TAG)
    //上传订单的id列表
    private val requestList = CopyOnWriteArrayList<Long>()

    /**
     * Lazy creation defers building the interceptor chain until an upload is actually started.
     */
    private val uploadManager: UploadRequestManager by lazy {
        UploadRequestManager(Constants.APP, getUploadClient())
    }

    @JvmStatic
    fun startUpload(request: UploadRequest) {
        val orderId = request.data.orderid
        // For example, two calls with orderid 42 start only one upload, and the second call just
        // logs, until removeOrderId(42) is called.
        if (requestList.contains(orderId).not()) {
            requestList.add(orderId)
            logger.debug("request add: ${request.data.orderid}")
            LogUtils.d(
                "UploadRetryInterceptor",
                "request add: ${request.data.orderid}"
            )
            uploadManager.start(request)
        } else {
            logger.debug("the orderId: $orderId has added abandon")
        }
    }

    @JvmStatic
    fun removeOrderId(orderId: Long) {
        // Removing an id that is not in the list leaves the list unchanged.
        requestList.remove(orderId)
    }

    private fun getUploadClient(): UploadClient {
        val builder = UploadClient.Builder()
        builder.apply {
            // One pre-interceptor is added, then the file, submit, finish and post interceptors,
            // in that order.
            addPreInterceptor(PreUploadInterceptor())
            addInterceptor(FileUploadInterceptor())
            addInterceptor(UploadSubmitInterceptor())
            addInterceptor(UploadFinishInterceptor())
            addInterceptor(PostUploadInterceptor())
        }
        return UploadClient(builder)
    }

    private const val TAG = "IndoorLocationUploadManager"

}
