/*
 * Completes an indoor task upload as one step of an upload interceptor chain. It looks up the
 * order's local upload record and goes on only if the record's state is positive and every file of
 * the task is uploaded, then makes the finish call. That call runs in a coroutine on GlobalScope
 * while the calling thread waits on a CountDownLatch, so intercept still returns a finished
 * response to the chain. On success the record is saved in the finish state and the chain
 * proceeds; any other outcome returns the response typed with mFailedType and a message.
 */
package com.tencent.easyearn.indoorv2.upload

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.SingleDeviceUtil
import com.tencent.easyearn.indoorbase.controller.track.IndoorTracker
import com.tencent.easyearn.indoorbase.controller.uploader.UploadRecordManager
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import iShare.rspInfo
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

/**
 * The state value goes to the base class; mUploadRecord and mFailedType, written below, are
 * inherited from it.
 */
class UploadFinishInterceptor(state: Int) : AbsUploadInterceptor(state) {

    private val logger = LoggerFactory.getLogger(UploadFinishInterceptor::class.java)

    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        val request = chain.request()
        // Default response, returned untouched when the request is not an UploadRequest.
        var response: IUploadResponse<*> = IUploadResponse<UploadResult>(request)
        logger.debug("start UploadFinishInterceptor..........")
        if (request !is UploadRequest) {
            return response
        }
        val uploadTask = request.data
        mUploadRecord = UploadRecordManager.searchUploadRecord(uploadTask.getOrderId())
        // Without a local record for the order there is nothing to finish, so the request fails at
        // once.
        if (null == mUploadRecord) {
            response.type = IUploadResponse.ResponseType.REQUEST_FAILED
            return response
        }
        logger.debug("the local UploadRecord data is: ${JsonUtil.objectToJson(mUploadRecord)}")
        // A state of zero or below (UPLOAD_STATE_INIT is 0) means no file submission has been
        // recorded, so finishing is refused.
        if (mUploadRecord.uploadState <= 0) {
            mFailedType.msg = "状态不合法 ..........."
            response.type = mFailedType
            return response
        }
        logger.debug("start upload finish: ${uploadTask.getOrderid()}")
        //检查本地记录是不是都上传了
        if (!IndoorUploadObject.isAllFileUploadSuccess(uploadTask)) {
            // The record is reset to UPLOAD_STATE_INIT and saved, so a later pass through this
            // interceptor stops at the state check above until the state is raised again.
            mUploadRecord.uploadState = UploadState.UPLOAD_STATE_INIT.state
            UploadRecordManager.saveOrUpdateTaskUploadRecord(mUploadRecord)
            mFailedType.msg = "upload finish task error: 文件未上传成功 "
            response.type = mFailedType
            return response
        }
        // Count of 1, released in the coroutine's finally block, so the await below returns only
        // after the coroutine has set the response.
        val doOnNextLatch = CountDownLatch(1)
        GlobalScope.launch {
            try {
            val pkg = IndoorUploadObject.uploadFinish(uploadTask)
            val result: Int = pkg.get("", 1) as Int
            // A result of 0 is success; any other value is treated as an error code and the server
            // message is read from the package.
            if (result == 0) {
                BeaconReporter.report(IndoorTracker.TaskUpload.indoorTaskUploadFinish)
                logger.debug("upload finish success\n")
                // The finish state is saved before the chain proceeds.
                mUploadRecord.uploadState = UploadState.UPLOAD_STATE_UPLOAD_FINISH.state
                UploadRecordManager.saveOrUpdateTaskUploadRecord(mUploadRecord)
                //重新执行后续流程
                response = chain.proceed(chain.request())
            } else {
                logger.debug("uploadFinish 提交任务失败，错误码：$result")
                writeLog("upload: ${uploadTask.getOrderid()} 提交任务失败，错误码：$result")
                val info = pkg.get<rspInfo>("rspMsg")
                // Code 70007 triggers a forced logout with the server's message, and the failure
                // is then reported as for any other code.
                if (info.code == 70007) {
                    //被强制登出
                    SingleDeviceUtil.forceLogout(info.msg)
                }
                mFailedType.msg = info.msg
                BeaconReporter.report(IndoorTracker.DataError.indoorTaskUploadFinishError)
                FeedBack.report(
                    "uploadFinish 提交任务失败，错误码：${info.code} orderID: ${uploadTask.orderId}",
                    MsgType.NETWORK,
                    Module.STREET,
                    pkg.funcName
                )
                response.type = mFailedType
            }
            } catch (e: Exception) {
                // A throw fails the upload like a failed finish call does.
                logger.error("upload finish error", e)
                mFailedType.msg = "upload finish task error: ${e.message}"
                response.type = mFailedType
            } finally {
                // Counted down on every path, so the await below is always released.
                doOnNextLatch.countDown()
            }
        }
        doOnNextLatch.await()
        return response
    }

    companion object {
        const val TAG = "UploadFinishInterceptor"
    }
}
