/*
 * Runs the file-upload step of the chain. After a network check, it asks SubwayFileManager to
 * upload all files for the request's order and task. It then passes the request on only if the
 * manager reports those files as uploaded. A failed network check or a failed upload ends the
 * chain with mFailedType. Requests that are not an UploadRequest skip the upload and go straight
 * to the next interceptor.
 */
package com.tencent.easyearn.indoorlocation.upload.interceptor

import com.tencent.easyearn.indoorlocation.upload.SubwayFileManager
import com.tencent.easyearn.indoorlocation.upload.UploadRequest
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.easyearn.service.upload.interceptor.UploadItem

/**
 * 检测文件是否上传
 */
class FileUploadInterceptor : AbsUploadInterceptor() {
    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        //检查地图文件状态
        writeLog("FileUploadInterceptor")

        val request = chain.request()
        var response: IUploadResponse<*> = IUploadResponse(request)

        if (checkNetWork()) {
            response.type = mFailedType
            return response
        }

        if (request is UploadRequest) {
            val uploadItem = (request.data as UploadItem)
            // The returned status is only logged. The decision below rests on a separate
            // isFileUploadSuccess query for the same task and order.
            val uploadStatus = SubwayFileManager.startUploadAllFiles(
                uploadItem.orderId.toLong(),
                uploadItem.taskId,
                request = request
            )
            writeLog("the upload file status: $uploadStatus")

            if (SubwayFileManager.isFileUploadSuccess(
                    uploadItem.taskId,
                    uploadItem.orderId.toLong()
                )
            ) {
                //文件状态为完成，就走下一步
                response = chain.proceed(chain.request())
            } else {
                // The response is returned with the failed type so the caller sees the upload
                // did not succeed.
                mFailedType.setMsg("upload file error!")
                response.type = mFailedType
                writeLog("upload file error")
            }
            return response
        }
        return chain.proceed(chain.request())
    }
}
