/*
 * Starts one upload per order ID and hands it to a lazily built UploadRequestManager. That
 * manager's client runs a fixed interceptor sequence: token refresh, file upload, task submission,
 * finish notice and local cleanup. An order ID stays in the shared list until removeOrderId drops
 * it, and until then every further startUpload for that order is ignored.
 */
package com.tencent.easyearn.guidepoint.upload

import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.guidepoint.upload.interceptor.FileUploadInterceptor
import com.tencent.easyearn.guidepoint.upload.interceptor.PostUploadInterceptor
import com.tencent.easyearn.guidepoint.upload.interceptor.PreUploadInterceptor
import com.tencent.easyearn.guidepoint.upload.interceptor.UploadFinishInterceptor
import com.tencent.easyearn.guidepoint.upload.interceptor.UploadSubmitInterceptor
import com.tencent.easyearn.service.upload.interceptor.UploadClient
import com.tencent.easyearn.service.upload.interceptor.UploadRequestManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object GPUploadManager {

    private const val TAG = "GPUploadManager"

    private val logger: Logger = LoggerFactory.getLogger(TAG)

    /**
     * Order IDs already started; a copy-on-write list, so threads can read and change it without a
     * ConcurrentModificationException.
     */
    private val requestList = CopyOnWriteArrayList<Long>()

    private val uploadManager by lazy { UploadRequestManager(Constants.APP, getUploadClient()) }

    /**
     * 任务提交后，开启上传，根据订单ID去重
     */
    @JvmStatic
    fun startUpload(request: UploadRequest) {
        val orderId = request.data.orderid
        // A repeated ID, e.g. 42 started twice before removeOrderId(42), is only logged and not
        // uploaded again.
        if (!requestList.contains(orderId)) {
            requestList.add(orderId)
            logger.debug("request add: ${request.data.orderid}")
            LogUtils.d("UploadRetryInterceptor", "request add: ${request.data.orderid}")
            uploadManager.start(request)
        } else {
            logger.debug("the orderId: $orderId has added abandon")
        }

    }


    @JvmStatic
    fun removeOrderId(orderId: Long) {
        // Lets the order be started again through startUpload; removing an ID that is not in the
        // list does nothing.
        requestList.remove(orderId)
    }

    private fun getUploadClient(): UploadClient {
        val builder = UploadClient.Builder()
        // Interceptors run in the order added; PostUploadInterceptor is last and ends the chain
        // without proceeding.
        builder.run {
            /**
             * Cos Token获取，文件查找和上传
             * 同步上传
             */
            addPreInterceptor(PreUploadInterceptor())
            addInterceptor(FileUploadInterceptor())
            /**
             * 上传任务到后台提交接口
             */
            addInterceptor(UploadSubmitInterceptor())

            /**
             * 通知后台任务上传完成
             */
            addInterceptor(UploadFinishInterceptor())
            addInterceptor(PostUploadInterceptor())
            return UploadClient(this)
        }
    }
}
