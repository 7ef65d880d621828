/*
 * Uploads a task's local indoor collection files to COS, skipping any file whose name already
 * appears in the remote listing. The task-level uploadAllIndoorFiles checks the task folder and
 * loads or creates the UploadRecord keyed by orderId. It then fetches the uploaded names, uploads
 * the rest one by one, adds the sent bytes to the record and reports counts, sizes and timings
 * through IndoorTracker. uploadedSumInteger is state shared with startUploadIndoorFile: it is set
 * before the uploads start and decremented on each transferred file to drive uploadRequest
 * progress. uploadPoiInfosResult separately sends a JSON string as a single object.
 */
package com.tencent.easyearn.indoorv2.upload

import com.tencent.cos.xml.model.`object`.PutObjectResult
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.cos.CosXmlServiceFactory
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.PreferenceData
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.indoorbase.config.IndoorObject
import com.tencent.easyearn.indoorbase.controller.track.IndoorTracker
import com.tencent.easyearn.indoorbase.controller.uploader.UploadRecordManager
import com.tencent.easyearn.indoorbase.controller.uploader.entity.UploadRecord
import com.tencent.easyearn.indoorbase.utils.FileUtils
import com.tencent.easyearn.service.upload.CosUploaderManager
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

    const val SUCCESS_CODE = 0

    const val TAG = "IndoorCosUploader"

    private const val FILE_UPLOAD_PREX_KEY = "indoor_file_upload_prefix_key"

    private const val UPLOAD_POI_FILENAME = "indoor_poi.json"

    /**
     * 当前任务剩余待上传的文件数
     */
    private val uploadedSumInteger = AtomicInteger()

    /**
     * Built on first access as a fixed pool sized by CosUploaderManager's threadNum, with each
     * thread named cos_file_upload.
     */
    private val multiThreadContext: ExecutorCoroutineDispatcher by lazy {
        Executors.newFixedThreadPool(CosUploaderManager.getInstance().threadNum) { r ->
            Thread(r, "cos_file_upload")
        }.asCoroutineDispatcher()
    }

    @JvmStatic
    fun getUploadedFileInfo(taskId: String): CosUploaderManager.CosFiles? {
        // The same id map is passed to both getCosInfo and the service factory, the latter as a
        // mutable copy.
        val map = mapOf("id" to taskId)
        val cosInfo = CosV5Factory.getCosInfo("indoor", map)
        return CosUploaderManager.getInstance().getUploadedInfo("indoor", taskId, cosInfo, CosXmlServiceFactory.getCosXmlService("indoor", map.toMutableMap()))
    }


    /**
     * 根据taskId查询当前任务已上传的文件信息后，再去本地查找未上传的文件列表并执行上传
     */
    fun uploadAllIndoorFiles(orderId: String, taskId: String, uploadRequest: UploadRequest): Boolean {
        val filePath = IndoorObject.getIndoorPoiCollectDataPath(taskId)
        val pathFile = File(filePath)
        // isDirectory is also false for a path that does not exist, so a missing folder throws
        // here.
        if (!pathFile.isDirectory) {
            throw  IllegalArgumentException("the file must be directory!")
        }
        // totalSize is set only when no record exists yet, so a retry keeps the first computed
        // total.
        var uploadRecord = UploadRecordManager.searchUploadRecord(orderId)
        if (uploadRecord == null) {
            //首次上传，需要初始化文件总大小
            uploadRecord = UploadRecord().apply {
                this.orderId = orderId
                totalSize = FileUtils.getFolderSpace(pathFile)
            }
            UploadRecordManager.saveOrUpdateTaskUploadRecord(uploadRecord)
        }
        logger.debug("local files list size: ${pathFile.list().size}")
        // This check runs after the record is saved, so an empty folder still leaves a record
        // behind.
        if (pathFile.list().isEmpty()) {
            logger.debug("the local file is empty")
            return false
        }
        // 去cos查询已上传文件的信息
        val cosFiles = getUploadedFileInfo(taskId) ?: run {
            logger.debug("查询上传数据异常，请重试")
            ToastUtil.toastStr("查询上传数据异常，请重试")
            return false
        }
        logger.debug("uploaded files list size: ${cosFiles.names.size}")
        pathFile.listFiles().apply {
            logger.debug("uploaded files: ${JsonUtil.objectToJson(cosFiles.names)}")
            val uploadList = mutableListOf<File>()
            // The match is by file name only, so a local file is skipped whenever a remote object
            // of that name exists.
            forEach { file ->
                if (!cosFiles.names.contains(file.name)) {
                    uploadList.add(file)
                }
            }
            logger.debug("filter files: ${JsonUtil.objectToJson(uploadList)}")
            uploadedSumInteger.set(uploadList.size)
            val beginUploadTime = System.currentTimeMillis()
            //文件未全部上传完成，继续上传
            if (uploadList.isNotEmpty()) {
                logger.debug("ready to uploaded files list size: ${uploadList.size}")
                // The last argument counts all local entries, not just pending ones. For example,
                // with 10 local files and 4 pending, the first success leaves 3 remaining and
                // posts 7 of 10.
                val uploadFileResults = uploadAllIndoorFiles(uploadList, orderId, uploadRequest, pathFile.list().size)
                uploadFileResults.filter { it.code == SUCCESS_CODE }
                        .forEach {
                            // Each successful result is matched back to its local file by name so
                            // that only bytes actually sent are added.
                            val uploadedFileSize = first { file -> file.name == it.fileName }.length()
                            uploadRecord.sendSize += uploadedFileSize
                        }
                logger.debug("uploaded size is: ${uploadRecord.sendSize}")
                UploadRecordManager.saveOrUpdateTaskUploadRecord(uploadRecord)
                // These metrics are reported only when every local file was pending, meaning
                // nothing had been uploaded before. The timing is added only if all of them
                // succeeded, measured from just before the upload loop.
                if (this.size == uploadList.size) {
                    IndoorTracker.TaskUpload.reportFileUploadNumber(this.size)
                    //文件全部上传完成，需要上报相关数据
                    var totalFileSize = 0L
                    forEach {
                        totalFileSize += it.length()
                    }
                    logger.debug("uploaded file size is: $totalFileSize")
                    IndoorTracker.TaskUpload.reportFileUploadSize(totalFileSize)
                    if (uploadFileResults.all { it.code == SUCCESS_CODE }) {
                        val usedTime = System.currentTimeMillis() - beginUploadTime
                        logger.debug("uploaded file time is: $usedTime")
                        IndoorTracker.TaskUpload.reportFileUploadTime(usedTime)
                        IndoorTracker.TaskUpload.reportFileUploadInfo(usedTime, this.size.toLong(), totalFileSize)
                    }
                }
                // Each failed result is logged and its code reported separately.
                val errorResults = uploadFileResults.filter { it.code != SUCCESS_CODE }
                errorResults.forEach {
                    logger.error("upload files: ${JsonUtil.objectToJson(it)} error")
                    IndoorTracker.TaskUpload.reportFileUploadFailed(it.code)
                }
                // Returns true only if every pending file succeeded. The final true below is
                // reached when nothing was pending.
                return uploadFileResults.all { it.code == SUCCESS_CODE }
            }
        }
        return true
    }

    /**
     * 上传所有室内收集的文件数据
     */
    @JvmStatic
    fun uploadAllIndoorFiles(fileList: List<File>, orderId: String, uploadRequest: UploadRequest, allFileSize: Int): List<UploadResult> {
        // Uploads run one after another on the caller's thread, giving one result per file in
        // input order.
        return fileList.map { file ->
            logger.debug("start to upload files: ${file.absolutePath}")
            startUploadIndoorFile(file, orderId, uploadRequest, allFileSize)
        }
    }

    private fun startUploadIndoorFile(file: File, orderId: String, uploadRequest: UploadRequest, allFileSize: Int): UploadResult {
        logger.debug("start to upload file")
        // A file that no longer exists yields code -1 without an upload attempt.
        if (file.exists()) {
            logger.debug("start to upload file: ${file.absolutePath}")
            val result = CosUploaderManager.getInstance().createUploadRequest("indoor", file)
            // A present eTag counts as a transfer, so the remaining count drops and progress is
            // posted before the URL check.
            if (result.eTag != null) {
                val uploadedSize = uploadedSumInteger.decrementAndGet()
                logger.debug("upload file: ${file.absolutePath} success and left size is: $uploadedSize  and all size is: $allFileSize")
                uploadRequest.postMsg(allFileSize - uploadedSize, allFileSize)
                // 仅当访问地址中包含用户openId时记录上传前缀并视为成功
                if (result.accessUrl.isNotEmpty() && result.accessUrl.indexOf(AccountInfo.getUserOpenId()) > 0) {
                    // For an accessUrl of the form P + openId + rest, only P is stored under
                    // FILE_UPLOAD_PREX_KEY.
                    val fileUploadPrex = result.accessUrl.substring(0, result.accessUrl.indexOf(AccountInfo.getUserOpenId()))
                    PreferenceData.putString(Constants.APP, FILE_UPLOAD_PREX_KEY, fileUploadPrex)
                    return UploadResult(SUCCESS_CODE, orderId, file.name)
                }
            } else {
                logger.debug("upload file: ${file.absolutePath} failed ")
                if (result == null) {
                    FeedBack.report("the response result is NUll", MsgType.NETWORK, Module.INDOOR)
                    logger.error("the response result is NUll")
                    return UploadResult(-1, orderId, file.name)
                }
                // The response's HTTP code becomes the result code, so any failure reports a
                // nonzero status.
                return UploadResult(result.httpCode, orderId, file.name)
            }
        }
        return UploadResult(-1, orderId, file.name)
    }

    /**
     * 上传点位信息
     */
    @JvmStatic
    fun uploadPoiInfosResult(poiStr: String, orderId: String): PutObjectResult {
        // Synchronously uploads the string's bytes in the platform default charset under the name
        // indoor_poi.json for this order, and returns COS's PutObjectResult directly.
        return CosUploaderManager.getInstance()
                .uploadBytesRequestSync(
                        "indoor",
                        poiStr.toByteArray(), orderId, UPLOAD_POI_FILENAME, "")
    }
}
