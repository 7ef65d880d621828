/*
 * Starts indoor uploads through one shared UploadRequestManager and refuses to start a second
 * upload for an order id that is already listed. The manager is built lazily on the first
 * startUpload call. Its client holds interceptors for init, file upload, data submit, finish and
 * post-processing.
 */
package com.tencent.easyearn.indoorv2.upload

import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.indoorv2.upload.UploadState.*
import com.tencent.easyearn.service.upload.interceptor.UploadClient
import com.tencent.easyearn.service.upload.interceptor.UploadRequestManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic
import org.slf4j.LoggerFactory

object IndoorUploadManager{
    private const val TAG = "IndoorUploadManager"
    private val logger = LoggerFactory.getLogger(TAG)

    /**
     * Holds the order ids of started uploads. removeOrderId must be called for an order before
     * that order can be started again.
     */
    private val requestList = CopyOnWriteArrayList<String>()

    private val uploadManager by lazy {
        UploadRequestManager(Constants.APP,getUploadClient())
    }


    @JvmStatic
    fun startUpload(request: UploadRequest){
        val orderId = request.data.orderId
        if(!requestList.contains(orderId)){
            requestList.add(orderId)
            logger.debug("request add: ${request.data.orderId}")
            LogUtils.d("UploadRetryInterceptor", "request add: ${request.data.orderId}")
            uploadManager.start(request)
        }else {
            logger.debug("the orderId: $orderId has added abandon")
        }

    }

    @JvmStatic
    fun removeOrderId(orderId: String) {
        requestList.remove(orderId)
    }

    /**
     * Adds the pre-interceptor first, then the file, submit, finish and post interceptors in that
     * order. Each receives the UploadState value tied to its stage, and the post interceptor
     * shares the finish state.
     */
    internal fun getUploadClient(): UploadClient {
        val constructor = UploadClient.Builder()
        constructor.apply {
            addPreInterceptor(PreUploadInterceptor(UPLOAD_STATE_INIT.state))

            addInterceptor(FileUploadInterceptor(UPLOAD_STATE_FILE_SUBMIT.state))
            addInterceptor(UploadSubmitInterceptor(UPLOAD_STATE_DATA_SUBMIT.state))
            addInterceptor(UploadFinishInterceptor(UPLOAD_STATE_UPLOAD_FINISH.state))

            addInterceptor(PostUploadInterceptor(UPLOAD_STATE_UPLOAD_FINISH.state))
        }
        return UploadClient(constructor)
    }
}
