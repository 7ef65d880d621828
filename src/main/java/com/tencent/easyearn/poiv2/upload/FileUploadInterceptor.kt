package com.tencent.easyearn.poiv2.upload

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import java.io.File

class FileUploadInterceptor : AbsUploadInterceptor() {

    companion object {
        const val TAG = "FileUploadInteceptor"
    }

    override fun intercept(chain: IUploadInterceptor.Chain): IUploadResponse<*> {
        val request = chain.request()
        val response = IUploadResponse<Any?>(request)
        // A true result from checkNetWork ends the chain here with a network failure, before any
        // upload is tried.
        if (checkNetWork()) {
            response.type = IUploadResponse.ResponseType.NETWORK_ACCESS_FAILED
            return response
        }
        BeaconReporter.report(PoiTracker.TaskUpload.getPoiTaskUploadFileStart())
        if (request is UploadRequest) {
            val poiItem = request.data
            LogUtils.d(TAG, JsonUtil.objectToJson(poiItem))
            val collectData = PoiUploadObject.getPoiCollectData(poiItem.orderid)
            // Only used to decide which path to take; the upload re-reads the files through
            // PoiUploadObject.
            val files = collectData.map {
                File(it.url)
            }
            if (files.isNotEmpty()) {
                val startTime = System.currentTimeMillis()
                // Exceptions from the upload are turned into a failure so that the response
                // carries mFailedType instead of propagating.
                val result = try {
                    PoiUploadObject.uploadAllFiles(poiItem, request)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    FeedBack.report(exception, Module.POI, "upload file")
                    false
                }
                LogUtils.d(TAG, "upload status is: $result")
                LogUtils.d(TAG, "upload time is: ${System.currentTimeMillis() - startTime}")
                if (result) {
                    BeaconReporter.report(PoiTracker.TaskUpload.getPoiTaskUploadFileSuccess())
                    return chain.proceed(chain.request())
                } else {
                    // mFailedType is a shared field, so its code and message are overwritten on
                    // every failure.
                    mFailedType.code = -1
                    mFailedType.msg = "upload file error!"
                    BeaconReporter.report(PoiTracker.DataError.getPoiTaskUploadFileError())
                    response.type = mFailedType
                }
            } else {
                // 无本地采集文件时，仅检查文件是否已上传完成
                if (PoiUploadObject.isFileUploadSuccess(poiItem)) {
                    return chain.proceed(chain.request())
                } else {
                    mFailedType.code = -1
                    mFailedType.msg = "采集文件不完整........."
                    response.type = mFailedType
                }
            }
        } else {
            // Requests of other types are passed along without any file check.
            return chain.proceed(chain.request())
        }
        return response
    }
}
