/*
 * Makes sure a task's collected data files are uploaded before the later steps of the upload
 * interceptor chain run. Requests that are not UploadRequest instances pass straight on. Otherwise
 * the order's upload record is loaded or created and the task's collection directory is checked.
 * If files remain, they are uploaded through IndoorUploadObject. If none remain,
 * IndoorUploadObject is asked whether the upload is complete. On success the record moves to the
 * file-submitted state and the chain proceeds; on failure a failed response is returned and the
 * chain stops.
 */
package com.tencent.easyearn.indoorv2.upload

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.indoorbase.config.IndoorObject
import com.tencent.easyearn.indoorbase.controller.track.IndoorTracker
import com.tencent.easyearn.indoorbase.controller.uploader.UploadRecordManager
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import java.io.File
import org.slf4j.LoggerFactory

/**
 * 文件上传拦截器
 */
class FileUploadInterceptor(state: Int) : AbsUploadInterceptor(state) {
    companion object {
        const val TAG = "FileUploadInteceptor"
    }
    private val logger = LoggerFactory.getLogger(TAG)
    /**
     * Returns either the next interceptor's response or a locally built response whose type marks
     * the failure. The record state is advanced only on the paths that call proceed.
     */
    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        val request = chain.request()
        var response: IUploadResponse<*> = IUploadResponse<Any>(request)

        // When checkNetWork() returns true, the request ends here with NETWORK_ACCESS_FAILED,
        // before any record is read or any file is touched.
        if (checkNetWork()){
            response.type = IUploadResponse.ResponseType.NETWORK_ACCESS_FAILED
            return response
        }

        if (request !is UploadRequest) {
            //继续执行下一个拦截，因为本拦截器只是上传文件
            return chain.proceed(chain.request())
        }

        val data = request.data
        LogUtils.d(TAG,JsonUtil.objectToJson(data))
        val taskId = data.taskId
        val indoorPoiCollectDataPath = IndoorObject.getIndoorPoiCollectDataPath(taskId)
        // The record is looked up by order id, not task id. When none exists,
        // initUploadRecord(data) is called so the later state updates have a record to write.
        mUploadRecord = UploadRecordManager.searchUploadRecord(data.orderId)
        if(mUploadRecord == null){
            initUploadRecord(data)
        }


        // list() yields null when the path is not a readable directory, so a missing directory
        // skips the upload branch and falls through to the completeness check.
        val files = File(indoorPoiCollectDataPath).list()
        when{
            //文件还没有上传完
            files != null && files.isNotEmpty() -> {
                var resumeState = false
                val start = System.currentTimeMillis()
                // Any exception from the upload is logged and reported, which leaves resumeState
                // false so the failure branch below runs.
                try {
                    resumeState = IndoorUploadObject.uploadAllFiles(data.orderId, data.taskId, request)
                    logger.debug("upload resume is: $resumeState")
                } catch (e: Exception) {
                    writeLog(e.message)
                    FeedBack.report(e, Module.INDOOR, "uploadAllFiles")
                    e.printStackTrace()
                }
                logger.debug("upload suspend is: $resumeState")
                val uploadStatus = resumeState
                logger.debug("upload status is: $uploadStatus")
                logger.debug("upload time is: ${System.currentTimeMillis() - start}")

                if (uploadStatus) {
                    mUploadRecord.uploadState = UploadState.UPLOAD_STATE_FILE_SUBMIT.state
                    UploadRecordManager.saveOrUpdateTaskUploadRecord(mUploadRecord)
                    BeaconReporter.report(IndoorTracker.TaskUpload.indoorTaskUploadFile)
                    //文件上传完了,通知后续请求执行
                    response = chain.proceed(chain.request())
                } else {
                    // Setting code -1 with a message marks the response as failed, and returning
                    // it without calling proceed stops the later interceptors.
                    mFailedType.code = -1
                    mFailedType.msg = "upload file error!"
                    BeaconReporter.report(IndoorTracker.DataError.indoorTaskUploadFileError)
                    response.type = mFailedType
                }
                return response
            }
            //文件采集完整&&已经上传完成
            IndoorUploadObject.isFileUploadSuccess(data) -> {
                //更新采集任务状态
                mUploadRecord.uploadState = UploadState.UPLOAD_STATE_FILE_SUBMIT.state
                UploadRecordManager.saveOrUpdateTaskUploadRecord(mUploadRecord)
                //将数据提交给后续的拦截器使用
                return chain.proceed(chain.request())
            }
        //文件采集不完整
            else -> {
                mFailedType.code = -1
                mFailedType.msg = "采集文件不完整........."
                //终止后续请求
                response.type = mFailedType
                return response
            }
        }
    }
}
