/*
 * Uploads an order's picture files to COS object storage and checks the result against the remote
 * listing. startUploadFiles lists the objects already stored under the task's "id" tag and uploads
 * only the local files whose names are not there. Each upload runs as a coroutine on a fixed
 * thread pool, and the caller blocks until all of them finish. A shared counter drives the
 * progress posted through the request, and the lengths of successful files are added to the
 * persisted upload record. The two check methods match picture records to remote object names, and
 * deleteAllCollectionData removes the local folder.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist.upload

import android.text.TextUtils
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.PreferenceData
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL
import com.tencent.easyearn.service.upload.CosUploaderManager
import com.tencent.easyearn.streetbasev2.controller.uploader.FileCosUploader
import com.tencent.easyearn.streetbasev2.controller.uploader.UploadRecordManager
import com.tencent.easyearn.streetbasev2.controller.uploader.entity.UploadRecord
import com.tencent.easyearn.streetbasev2.track.StreetTracker
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.slf4j.LoggerFactory

object CosUploadObject {

    private val logger = LoggerFactory.getLogger("FileCosUploader")

    const val TAG = "CosUploadObject"
    const val UPLOAD_POI_FILE = "street_json.json"
    /**
     * Number of files still waiting in the current batch. startUploadFiles resets it and
     * startUploadFile decrements it from pool threads, so it must be atomic. It is decremented
     * only when an upload succeeds and its access URL contains the user's open id.
     */
    private val uploadedSumInteger = AtomicInteger()

    /**
     * Built on first use with CosUploaderManager's threadNum as the pool size. Every thread is
     * named "cos_file_upload".
     */
    private val multiThreadContext by lazy {
        Executors.newFixedThreadPool(CosUploaderManager.getInstance().threadNum) {
            Thread(it, "cos_file_upload")
        }.asCoroutineDispatcher()

    }


    /**
     * 启动上传文件
     */
    @JvmStatic
    fun startUploadFiles(orderId: String, taskId: String, request: UploadRequest): Boolean {
        // Reusing the stored record lets sendSize keep accumulating across runs. A new record gets
        // totalSize from the collection size and is saved right away.
        val uploadRecord = UploadRecordManager.searchUploadRecord(orderId)
            ?: UploadRecord().apply {
                this.orderId = orderId
                totalSize = StreetCollectionObject.getAllCollectionSize(orderId)
                UploadRecordManager.saveOrUpdateTaskUploadRecord(this)
            }

        val recordList = StreetPictureDAL.getAllRecords(orderId, "")
        // Each picture record's url is a local path and becomes a File.
        val fileList = recordList.map { File(it.url) }
        val nameTagMap = hashMapOf("id" to taskId)

        // Matching is by bare file name, so a local /dir/a.jpg is skipped when the listing
        // contains "a.jpg".
        val remoteDescription = CosV5Factory.listAllObject("street", nameTagMap)
        val time = System.currentTimeMillis()
        val localFiles = fileList.filter {
            !remoteDescription.names.contains(it.name)
        }
        logger.debug("start to upload file size is: ${localFiles.size} and all file size is: ${fileList.size}")
        val newFileList = fileList.filter {
            !remoteDescription.names.contains(it.name)
        }

        logger.debug("filter files: ${newFileList.size}")

        // With 5 files, the second successful upload sees leftSize 3 and posts progress 5 - 3 = 2
        // of 5.
        uploadedSumInteger.set(newFileList.size)

        // awaitAll returns results in the same order as newFileList, and an exception thrown by
        // any upload propagates out of it.
        val results = runBlocking {
            newFileList.map {
                async(multiThreadContext) {
                    startUploadFile(it, orderId, taskId, request, newFileList.size)
                }
            }.awaitAll()
        }
        val duration = (System.currentTimeMillis() - time)

        logger.debug(String.format("upload beacon info: %d, %d, %d", duration, fileList.size, uploadRecord.totalSize))
        logger.debug("upload all file success: $duration")

        // Only code 200 counts. Each success adds the length of the first file in fileList with
        // the same name.
        val successResults = results.filter { it.code == 200 }
        successResults.forEach {
            uploadRecord.sendSize += fileList.first { file ->
                file.name == it.fileName
            }.length()
        }
        logger.debug("uploaded size is: ${uploadRecord.sendSize}")
        // Saved after all successful sizes have been added, so the stored record covers this whole
        // batch.
        UploadRecordManager.saveOrUpdateTaskUploadRecord(uploadRecord)
        // Failures carry either a non-200 HTTP code or -1 for a path that is not an existing file.
        // Each one is logged, sent to feedback and tracked by its code.
        val errorResults = results.filter { it.code != 200 }
        errorResults.forEach {
            val error = "upload files: ${JsonUtil.objectToJson(it)} error"
            logger.error(error)
            FeedBack.report("upload error: ${JsonUtil.objectToJson(it)}", MsgType.USER_ACTION, Module.STREET)
            StreetTracker.TaskUpload.reportFileUploadFailed(it.code)
        }

        // all is true on an empty list, so a run with nothing left to upload still reports success
        // and sends the timing and size statistics.
        val result = results.all { it.code == 200 }
        if (result) {
            StreetTracker.TaskUpload.reportFileUploadInfo(duration, fileList.size.toLong(), uploadRecord.totalSize)
            StreetTracker.TaskUpload.reportFileUploadTime(duration)
            StreetTracker.TaskUpload.reportFileUploadSize(uploadRecord.totalSize)
        }
        logger.debug("uploaded file success")
        return result
    }


    /**
     * Maps one upload to an UploadResult whose code is 200 on HTTP 200, the HTTP code on other
     * responses, or -1 when the path is not an existing regular file. size is the batch size, used
     * only for progress.
     */
    fun startUploadFile(
        file: File,
        orderId: String,
        taskId: String,
        request: UploadRequest,
        size: Int
    ): FileCosUploader.UploadResult {

        if (file.isFile && file.exists()) {
            val nameTagMap = hashMapOf("id" to taskId)

            val uploadResult = CosV5Factory.uploadFileByScene("street", nameTagMap, file)
            logger.debug(JsonUtil.objectToJson(uploadResult))
            return if (uploadResult.httpCode == 200) {
                logger.debug("upload file: ${file.absolutePath} success")
                if (!TextUtils.isEmpty(uploadResult.accessUrl)) {
                    val url = uploadResult.accessUrl
                    val openId = AccountInfo.getUserOpenId()
                    if (url.indexOf(openId) > 0) {
                        // decrementAndGet gives each successful upload a distinct leftSize, but
                        // postMsg calls from different threads may arrive out of order.
                        val leftSize = uploadedSumInteger.decrementAndGet()
                        logger.debug("the left size is: $leftSize and all size is: $size")
                        request.postMsg(
                            orderId,
                            size - leftSize,
                            size
                        )
                        val resultUrl = url.substring(0, url.indexOf(openId))
                        PreferenceData.putString(
                            Constants.APP,
                            "file_upload_prefix_key",
                            resultUrl
                        )
                    }
                }
                FileCosUploader.UploadResult(200, orderId, file.name)
            } else {
                logger.error("upload file error: ${JsonUtil.objectToJson(uploadResult)} failed")
                FeedBack.report(
                    "upload error: ${JsonUtil.objectToJson(uploadResult)}",
                    MsgType.USER_ACTION,
                    Module.STREET
                )
                FileCosUploader.UploadResult(uploadResult.httpCode, orderId, file.name)
            }
        }
        return FileCosUploader.UploadResult(-1, orderId, file?.name ?: "")
    }

    /**
     * Returns true when every picture record's file name, taken after the last "/", is in the
     * task's remote listing. An order with no records also returns true. Each missing file is
     * logged.
     */
    @JvmStatic
    fun isFileUploadSuccess(taskId: String, orderId: String): Boolean {
        val nameTagMap = hashMapOf("id" to taskId)

        val descriptionResult = CosV5Factory.listAllObject("street", nameTagMap)
        val recordList = StreetPictureDAL.getAllRecords(orderId, "")
        val result = recordList.filter {
            !descriptionResult.names.contains(it.url.substringAfterLast("/"))
        }.isEmpty()
        if (!result) {
            recordList.filter { record ->
                !descriptionResult.names.contains(record.url.substringAfterLast("/"))
            }.forEach { record -> logger.error("upload file ${record.url} failed") }
        } else {
            logger.debug("upload files success")
        }
        return result
    }

    /**
     * Runs the same name check as isFileUploadSuccess and also requires the listing's submitSize
     * to be greater than 0.
     */
    @JvmStatic
    fun isFileSubmitSuccess(taskId: String, orderId: String): Boolean {
        val nameTagMap = hashMapOf("id" to taskId)

        val result = CosV5Factory.listAllObject("street", nameTagMap)
        val recordList = StreetPictureDAL.getAllRecords(orderId, "")
        val uploadResult = recordList.filter {
            !result.names.contains(it.url.substringAfterLast("/"))
        }.isEmpty()
        if (!uploadResult) {
            recordList.filter { record ->
                !result.names.contains(record.url.substringAfterLast("/"))
            }.forEach { record -> logger.error("upload file ${record.url} failed") }
        } else {
            logger.debug("upload files success")
        }
        logger.debug("upload submit files ${result.submitSize > 0}")

        return uploadResult && result.submitSize > 0
    }

    @JvmStatic
    fun deleteAllCollectionData(orderId: String) {
        val recordList = StreetPictureDAL.getAllRecords(orderId, "")
        if (recordList.isNotEmpty()) {
            val folder = File(recordList[0].url).parentFile
            folder.listFiles().forEach { it.delete() }
            folder.delete()
            logger.debug("all collection deleted")
        }
    }
}
