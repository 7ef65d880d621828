/*
 * Starts an upload for each order id at most once while that id is in the tracked list. Duplicate
 * requests are logged and dropped. The request manager is built lazily with a client that chains a
 * pre-interceptor and four interceptors. Calling removeOrderId lets that order be started again.
 */
package com.tencent.easyearn.poiv2.upload

import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.service.upload.interceptor.UploadClient
import com.tencent.easyearn.service.upload.interceptor.UploadRequestManager

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.JvmStatic

import org.slf4j.LoggerFactory

object PoiUploadManager {

    private const val TAG = "PoiUploadManager"
    private val logger = LoggerFactory.getLogger(TAG)

    /**
     * A copy-on-write list lets contains and remove run from several threads without explicit
     * locking.
     */
    private val requestList = CopyOnWriteArrayList<String>()
    /**
     * The manager and its client are created on the first startUpload call, not when the object
     * loads.
     */
    private val uploadManager: UploadRequestManager by lazy {  UploadRequestManager(Constants.APP, getUploadClient()) }


    @JvmStatic
    fun startUpload(request: UploadRequest) {
        val orderId = request.data.orderId
        if (!requestList.contains(orderId)) {
            requestList.add(orderId)
            logger.debug("request add: ${request.data.orderId}")
            LogUtils.d("UploadRetryInterceptor","request add: ${request.data.orderId}")
            uploadManager.start(request)
        } else {
            logger.debug("the orderId: $orderId has added abandon")
        }
    }

    @JvmStatic
    fun removeOrderId(orderId: String) {
        requestList.remove(orderId)
    }


    private fun getUploadClient(): UploadClient {
        val builder = UploadClient.Builder()
        // The four main interceptors are registered in the order file upload, submit, finish,
        // post.
        builder.addPreInterceptor(PreUploadInterceptor())
        builder.addInterceptor(FileUploadInterceptor())
        builder.addInterceptor(UploadSubmitInterceptor())
        builder.addInterceptor(UploadFinishInterceptor())
        builder.addInterceptor(PostUploadInterceptor())
        return UploadClient(builder)
    }
}
