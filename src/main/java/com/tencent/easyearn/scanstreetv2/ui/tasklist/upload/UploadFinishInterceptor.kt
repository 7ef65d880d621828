/*
 * Runs as one step in an upload interceptor chain: it looks up the stored upload record for the
 * request's order and then pauses, skips, rejects or reports completion to the server. When the
 * record state is positive and below the finish state, it asks CosUploadObject whether all files
 * were submitted, then blocks on ScanStreetApi.uploadFinish. A zero error id sets the record state
 * to 6, saves it and passes the request down the chain. Every failure puts a message on
 * mFailedType and returns without proceeding. UploadRecordManager stores the record, and
 * request.postMsg sends it on to the rest of the upload flow.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist.upload

import com.google.gson.Gson
import com.tencent.camerasdk.utils.LogUtil
import com.tencent.easyearn.common.util.SingleDeviceUtil
import com.tencent.easyearn.streetbasev2.controller.uploader.UploadRecordManager
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.easyearn.streetbasev2.net.service.ScanStreetApi
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import iShare.rspInfo
import kotlinx.coroutines.runBlocking

/**
 * The constructor argument goes to AbsUploadInterceptor, and intercept compares record states
 * against mFinishState from that base class.
 */
class UploadFinishInterceptor(mFinishSate: Int) :
    AbsUploadInterceptor(mFinishSate) {

    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        val request = chain.request()
        // This starts as a plain response for the request and is returned unchanged if the request
        // is not an UploadRequest.
        var response: IUploadResponse<*> = IUploadResponse<Int>(request)
        var isUploadSuccess = false
        LogUtil.d(TAG, "start UploadFinishInterceptor..........")
        if (request is UploadRequest) {
            val taskData = request.data
            // mUploadRecord is a base-class field, so the record found here is the same one that
            // is saved and posted later in this method.
            mUploadRecord = UploadRecordManager.searchUploadRecord(taskData.orderId)
            if (null != mUploadRecord) {
                LogUtil.d(
                    TAG,
                    "the local UploadRecord data is: " + Gson().toJson(mUploadRecord)
                )
                // State 2 is treated as paused: the step fails with a wait message and leaves the
                // record untouched.
                if (2 == mUploadRecord.uploadState) {
                    mFailedType.msg = "Pause state. Please wait ..........."
                    response.type = mFailedType
                    return response
                } else if (mUploadRecord.uploadState > 0) {
                    // Records at or past mFinishState skip this step; for example, with a finish
                    // state of 6, a record already at 6 goes straight on.
                    if (mUploadRecord.uploadState >= mFinishState) {
                        LogUtil.d(TAG, "UploadFinishInterceptor  skip")
                        return chain.proceed(chain.request())
                    }
                    writeLog("start upload finish: ${taskData.orderid}")
                    val isUploadFinish = CosUploadObject.isFileSubmitSuccess(
                        taskData.taskId,
                        taskData.orderId
                    )
                    if (isUploadFinish) {
                        // runBlocking holds the calling thread until uploadFinish completes, so
                        // intercept returns only after the server replies.
                        runBlocking {
                            val packet = ScanStreetApi.instance.uploadFinish(
                                taskData.zid,
                                taskData.taskId,
                                taskData.orderid
                            ).await()
                            // A nonzero error id means the server rejected the request, and the
                            // message from its rspInfo becomes the failure message.
                            val errorId =
                                packet.get("", 1) as Int
                            if (errorId != 0) {
                                logger.error("uploadFinish 提交任务失败，错误码：$errorId")
                                logger.debug("upload: ${taskData.orderid} 提交任务失败，错误码：$errorId")
                                packet.get<Any?>("rspMsg")?.let {
                                    (it as rspInfo).run {
                                        mFailedType.msg = msg
                                        isUploadSuccess = false
                                        // 多设备登录，强制下线
                                        if (code == 70007) {
                                            // Code 70007 forces a logout and is reported under the
                                            // POI module, while other codes are reported under
                                            // STREET.
                                            SingleDeviceUtil.forceLogout(msg)
                                            FeedBack.report(
                                                "uploadFinish 提交任务失败，因为多设备登录，错误码：$errorId orderID: ${taskData.orderId}",
                                                MsgType.NETWORK,
                                                Module.POI,
                                                packet.funcName
                                            )
                                        } else {
                                            FeedBack.report(
                                                "uploadFinish 提交任务失败，错误码：$errorId orderID: ${taskData.orderId}",
                                                MsgType.NETWORK,
                                                Module.STREET,
                                                packet.funcName
                                            )
                                        }
                                    }
                                }
                            } else {
                                writeLog("upload finish success\n")
                                isUploadSuccess = true
                                // State 6 marks completion, so a later pass with a finish state of
                                // 6 or less skips this step.
                                mUploadRecord.uploadState = 6
                                UploadRecordManager.saveOrUpdateTaskUploadRecord(mUploadRecord)
                            }
                        }
                    } else {
                        // If not every file was submitted, the state resets to 0, which the state
                        // check above rejects as not legal on the next pass.
                        mUploadRecord.uploadState = 0
                        UploadRecordManager.saveOrUpdateTaskUploadRecord(mUploadRecord)
                        mFailedType.msg = "没有上传完毕 ..........."
                        response.type = mFailedType
                        return response
                    }
                } else {
                    // A state of 0 or below is rejected.
                    mFailedType.msg = "状态不合法 ..........."
                    response.type = mFailedType
                    return response
                }
            } else {
                // With no stored record for the order, the request fails outright.
                response.type = IUploadResponse.ResponseType.REQUEST_FAILED
                return response
            }
            logger.debug("the upload file status: $isUploadSuccess")
            // This is reached only after the uploadFinish call, and the record is posted whether
            // that call succeeded or not.
            request.postMsg("update upload state", mUploadRecord)
            if (isUploadSuccess) {
                // Only success lets later interceptors run; a server rejection returns mFailedType
                // instead.
                response = chain.proceed(chain.request())
            } else {
                response.type = mFailedType
            }
        }
        return response
    }

    companion object {
        const val TAG = "UploadFinishInterceptor"
    }
}
