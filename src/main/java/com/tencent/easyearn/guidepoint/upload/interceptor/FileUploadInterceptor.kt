/*
 * Uploads all files of a task through GPFileManager and lets the chain proceed only if
 * GPFileManager then reports success for that order and task. With no network, or when the file
 * check fails, it returns a failed response and later stages do not run.
 */
package com.tencent.easyearn.guidepoint.upload.interceptor

import com.tencent.easyearn.guidepoint.upload.GPFileManager
import com.tencent.easyearn.guidepoint.upload.UploadRequest
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse

/**
 * 上传任务的所有文件，全部成功后才继续后续流程
 */
class FileUploadInterceptor : AbsUploadInterceptor() {

    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        writeLog("FileUploadInterceptor")
        val request = chain.request()

        val response = IUploadResponse(request=request)

        if (checkNetWork()) {
            response.type = mFailedType
            return response
        }

        // Requests of any other type skip the file step and go straight on.
        if (request is UploadRequest) {
            val requestData = request.data
            GPFileManager.apply {
                // The start call's result is only logged; success is decided by the separate
                // isFileUploadSuccess check below.
                writeLog("the upload file status: ${startUploadAllFiles(requestData.orderId.toLong(),requestData.taskId,request)}")
                if (isFileUploadSuccess(requestData.orderId.toLong(),requestData.taskId)) {
                    // apply is inline, so this return leaves intercept itself.
                    return chain.proceed(chain.request())
                } else {
                    mFailedType.setMsg("upload file error!")
                    response.type = mFailedType
                    writeLog("upload file error")
                    return response
                }
            }
        }
        return chain.proceed(chain.request())
    }
}
