package com.tencent.easyearn.poiv2.upload

import com.tencent.cos.xml.model.`object`.PutObjectResult
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Client
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.cos.UploadedCosFiles
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PreferenceData
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.poiv2.entity.PoiTaskListItem
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object CosFileUploader {

    private val logger: Logger = LoggerFactory.getLogger(CosFileUploader::class.java)

    const val UPLOAD_POI_FILENAME = "poi_json.json"
    const val SUCCESS_CODE = 0

    private const val FILE_UPLOAD_PREFIX_KEY = "poi_file_upload_prefix_key"

    const val TAG = "CosFileUploader"

    /**
     * Built on first use and never shut down; it is sized by CosV5Client.threadNum.
     */
    private val multiThreadContext: ExecutorCoroutineDispatcher by lazy {
        Executors.newFixedThreadPool(CosV5Client.threadNum) { r ->
            Thread(r, "cos_file_upload")
        }.asCoroutineDispatcher()
    }

    /**
     * Shared across calls, so two batches running at once would share the same countdown.
     */
    private val uploadedSumInteger = AtomicInteger()

    // 开启poi文件上传
    private fun startUploadPoiFile(file: File, item: PoiTaskListItem, request: UploadRequest, allSize: Int): UploadResult {
        if (file.exists()) {
            var resultName = file.name
            // resultName is only logged; the upload itself still sends the original file.
            if (file.name.endsWith("dat")) {
                resultName = file.name.replace(".dat", ".jpg")
            } else if (file.name.endsWith("poi")) {
                resultName = file.name.replace(".poi", ".jpg")
            }
            LogUtils.d(TAG, "upload file: $resultName")
            val result = CosV5Factory.uploadFileByScene(
                "poi",
                hashMapOf("id" to item.taskId),
                file
            )
            LogUtils.d(TAG, "upload result: ${JsonUtil.objectToJson(result)}")
            // Any non-200 HTTP code is returned as-is, and the caller treats every code other than
            // 200 as a failure.
            if (result.httpCode != 200) {
                logger.debug("upload file: ${file.absolutePath} failed")
                return UploadResult(result.httpCode, item.orderId, file.name)
            } else {
                // The counter was set to the number of pending files, so after the first of 5
                // succeeds size is 4 and progress posts 1 of allSize.
                val size = uploadedSumInteger.decrementAndGet()
                // allSize is the full local list, not just pending files, so progress starts from
                // the skipped count only if the two sizes match; e.g. 10 local with 4 pending
                // posts 7, 8, 9, 10.
                request.postMsg(allSize - size, allSize)
                logger.debug(
                    "upload file: ${file.absolutePath} success and left size is: $size"
                )
                if (result.accessUrl.isNotEmpty()) {
                    val openId = AccountInfo.getUserOpenId()
                    // indexOf > 0 means the openId must appear after at least one character, so an
                    // access URL that starts with the openId, or lacks it, falls through to the -1
                    // failure result below.
                    if (result.accessUrl.indexOf(openId) > 0) {
                        val prefix = result.accessUrl.substring(
                            0,
                            result.accessUrl.indexOf(openId)
                        )
                        PreferenceData.putString(
                            Constants.APP,
                            FILE_UPLOAD_PREFIX_KEY,
                            prefix,
                        )
                        return UploadResult(result.httpCode, item.orderId, file.name)
                    }
                }
                // 访问地址中不含用户openId时按失败处理
                return UploadResult(-1, item.orderId, file.name)
            }
        } else {
            // A missing file yields -1, which counts as a failure for the whole batch.
            return UploadResult(-1, item.orderId, file.name)
        }
    }

    @JvmStatic
    fun getUploadedFileInfo(taskId: String) : UploadedCosFiles {
        return CosV5Factory.listAllObject("poi", hashMapOf("id" to taskId))
    }

    //文件上传接口
    fun uploadPoiAllFiles(item: PoiTaskListItem, request: UploadRequest): Boolean {
        var result = false
        val uploadDataObject = PoiInfoObject.getUploadDataObject(item.subType)
        val localFiles = uploadDataObject.getLocalFileList(item.orderid.toLong())
        try {
            logger.debug("local files list size: ${localFiles.size}")
            if (localFiles.isEmpty()) {
                logger.debug("the local file is empty")
                // With no local files the batch fails, unlike the case where all files are already
                // uploaded.
                return false
            }
            val taskId = item.taskId
            val uploadFiles = getUploadedFileInfo(taskId)
            logger.debug("uploaded files list size: ${uploadFiles.normalSize}")
            logger.debug("uploaded files: ${JsonUtil.objectToJson(uploadFiles.names)}")

            // A local file is skipped when any already-listed remote name contains its name up to
            // the first dot, so "a.dat" is skipped if "a.jpg" exists remotely.
            val filterFiles = localFiles.filter {
                val subName = it.name.substringBefore(".")
                logger.debug("uploaded files sub name is: $subName")
                logger.debug("filter sub name is: ${
                    uploadFiles.names.none { n -> n.contains(subName) }
                }")
                uploadFiles.names.none { n ->
                    n.contains(subName)
                }
            }
            logger.debug("filter files: ${JsonUtil.objectToJson(filterFiles)}")
            // The counter is reset to the pending count before uploads start, since each success
            // decrements it.
            uploadedSumInteger.set(filterFiles.size)
            val startUploadTime: Long = System.currentTimeMillis()
            if (filterFiles.isNotEmpty()) {
                logger.debug("ready to uploaded files list size: ${filterFiles.size}")
                // map runs the uploads one after another on the calling thread.
                val results = filterFiles.map {
                    logger.debug("ready to upload file: ${it.name}")
                    logger.debug("async ready to upload file: ${it.name}")
                    startUploadPoiFile(it, item, request, localFiles.size)
                }
                // Size and count metrics are reported only when nothing had been uploaded before
                // this call.
                if (localFiles.size == filterFiles.size) {
                    PoiTracker.TaskUpload.reportFileUploadNumber(localFiles.size)
                    val fileSizes: Long = localFiles.sumOf { file ->
                        file.length()
                    }
                    logger.debug("uploaded file size is: $fileSizes")
                    PoiTracker.TaskUpload.reportFileUploadSize(fileSizes)

                    // Success codes here are 200, so a check for 0 holds only if every code is 0,
                    // which a 200 result never is.
                    if (results.all {
                            val value = it.code == 0
                            value
                        }) {
                        val uploadTime: Long = System.currentTimeMillis() - startUploadTime
                        logger.debug("uploaded file time is: $uploadTime")
                        PoiTracker.TaskUpload.reportFileUploadTime(uploadTime)
                        PoiTracker.TaskUpload.reportFileUploadInfo(uploadTime, localFiles.size.toLong(), fileSizes)
                    }
                }

                results.filter {
                    it.code != 200
                }.forEach {
                    logger.error("upload files: ${JsonUtil.objectToJson(it)} error")
                    FeedBack.report(JsonUtil.objectToJson(it), MsgType.USER_ACTION, Module.POI)
                    PoiTracker.TaskUpload.reportFileUploadFailed(it.code)
                }
                // true only when every pending file returned 200; an exception leaves result
                // false.
                result = results.all {
                    val value = it.code == 200
                    value
                }
            } else {
                // Everything is already on the server, which counts as success.
                return true
            }
        } catch (e: Exception) {
            LogUtils.d("dbg", e.stackTraceToString())
            FeedBack.report(e, Module.POI, "uploadAllFiles")
        }
        return result
    }

    @JvmStatic
    fun uploadPoiInfo(poiStr: String, taskId : String) : PutObjectResult{
        return CosV5Factory.uploadBytesByScene("poi",
                hashMapOf("id" to taskId),
                poiStr.toByteArray(), UPLOAD_POI_FILENAME, "")
    }
}
