/*
 * Moves guide-point task data between the device and COS object storage. It uploads a task's trace
 * JSON, reads the trace and audit JSON back by task id, and uploads the local line images and POI
 * photos of an order. Before uploading, it skips any file whose name already appears among the
 * objects listed for the task, and the same name check later reports whether an order is fully
 * uploaded. Pending uploads run as coroutines on a fixed thread pool, and a shared counter turns
 * successful uploads into progress messages through the caller's UploadRequest.
 */
package com.tencent.easyearn.guidepoint.upload

import android.content.pm.PackageManager
import android.text.TextUtils
import com.tencent.cos.xml.model.`object`.PutObjectResult
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.cos.CosScene
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PreferenceData
import com.tencent.easyearn.guidepoint.GPConstant
import com.tencent.easyearn.guidepoint.bean.GPCheckResult
import com.tencent.easyearn.guidepoint.bean.GPTraceData
import com.tencent.easyearn.guidepoint.db.repo.GuideLineRepository
import com.tencent.easyearn.guidepoint.db.repo.GuidePoiRepository
import com.tencent.easyearn.service.upload.CosUploaderManager
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.slf4j.LoggerFactory

object GPFileManager {

    private val logger = LoggerFactory.getLogger("GPFileManager")
    private const val GP_FILE_NAME = "guidepoint.json"
    private const val GP_AUDIT_FILE_NAME = "guidepoint_audit.json"
    private const val GP_FILE_UPLOAD_PREFIX_KEY = "gp_file_upload_prefix_key"
    /**
     * Number of files still pending in the current startUploadAllFiles run. It is set before
     * uploads start and decremented in startUploadFile. Because it lives on the singleton object,
     * every caller shares it.
     */
    private val uploadedSumInteger = AtomicInteger()

    /**
     * Built on first use under synchronization, then reused. Its thread count comes from
     * CosUploaderManager's threadNum, which caps how many files upload at once.
     */
    private val multiThreadContext: ExecutorCoroutineDispatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val threadFactory: (Runnable) -> Thread = {
            Thread(it, "cos_file_upload")
        }
        Executors.newFixedThreadPool(CosUploaderManager.getInstance().threadNum, threadFactory)
            .asCoroutineDispatcher()
    }

    /**
     * Builds trace data from the order, pid and task, serializes it to UTF-8 JSON and uploads it
     * as guidepoint.json in the GUIDEPOINT scene, with the task id as the "id" query parameter.
     * The throws declaration exposes NameNotFoundException to Java callers.
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun submitGPTask(orderId: Long, taskId: String, pid: String): PutObjectResult {
        val content =
            JsonUtil.objectToJson(GPTraceData.build(orderId, pid, taskId)).toByteArray(
                StandardCharsets.UTF_8
            )
        val queryParams = hashMapOf("id" to taskId)
        return CosV5Factory.uploadBytesByScene(
            CosScene.GUIDEPOINT,
            queryParams,
            content,
            GP_FILE_NAME,
            ""
        )
    }

    /**
     * Reads guidepoint.json from the task's folder under the COS home path. It tries the
     * USER_DOWNLOAD scene first and ISHARE_DOWNLOAD second, treats an empty response string as not
     * found, and returns null when both scenes are empty.
     */
    @JvmStatic
    fun getGPTraceData(taskId: String): GPTraceData.Data? {
        val fileKey = GPConstant.getCosFileHomePath() + taskId + "/$GP_FILE_NAME"
        val queryParams = mapOf("id" to taskId)
        var fileInfo = CosV5Factory.getFileInfoByScene(
            CosScene.USER_DOWNLOAD,
            queryParams,
            fileKey
        )
        if (fileInfo.isNotEmpty()) {
            return JsonUtil.jsonToObject(fileInfo, GPTraceData.Data::class.java)
        }
        fileInfo = CosV5Factory.getFileInfoByScene(
            CosScene.ISHARE_DOWNLOAD,
            queryParams,
            fileKey
        )
        if (fileInfo.isNotEmpty()) {
            return JsonUtil.jsonToObject(fileInfo, GPTraceData.Data::class.java)
        }

        return null
    }

    /**
     * Uses the same two-scene lookup for guidepoint_audit.json. Unlike getGPTraceData, it parses
     * the second response without checking it for emptiness.
     */
    @JvmStatic
    fun getGPCheckResult(taskId: String): GPCheckResult {
        val fileKey = GPConstant.getCosFileHomePath() + taskId + "/$GP_AUDIT_FILE_NAME"
        val queryParams = mapOf("id" to taskId)
        var fileInfo = CosV5Factory.getFileInfoByScene(
            CosScene.USER_DOWNLOAD,
            queryParams,
            fileKey
        )
        LogUtils.d("tqw", "ddd:$fileInfo")
        if (fileInfo.isNotEmpty()) {
            LogUtils.d("tqw", "ddd:not null")

            return JsonUtil.jsonToObject(fileInfo, GPCheckResult::class.java)
        }

        fileInfo = CosV5Factory.getFileInfoByScene(
            CosScene.ISHARE_DOWNLOAD,
            queryParams,
            fileKey
        )

        return JsonUtil.jsonToObject(fileInfo, GPCheckResult::class.java)
    }

    /**
     * Collects line video images, resolved against the order's local data directory, plus POI
     * photo paths. It keeps only files whose names are not yet among the task's objects and
     * uploads those concurrently. Example: 10 local files with 4 already listed gives 6 uploads,
     * and the counter starts at 6. It returns true only if every attempted upload reports code
     * 200, and also when nothing was pending.
     */
    @JvmStatic
    fun startUploadAllFiles(orderId: Long, taskId: String, request: UploadRequest): Boolean {
        val needUploadFiles = mutableListOf<File>()
        val lineList = GuideLineRepository.getDirectLineDataList(orderId)
        lineList.forEach { data ->
            needUploadFiles.addAll(data.videoList.map {
                File(GPConstant.getLocalDataDir(orderId.toString()) + it.image)
            })
        }
        val poiList = GuidePoiRepository.getDirectPoiDataList(orderId)
        poiList.forEach { data ->
            needUploadFiles.addAll(data.photoList.map { File(it.url) })
        }
        val uploadedList = CosV5Factory.listAllObject(
            CosScene.GUIDEPOINT,
            mutableMapOf("id" to taskId)
        )
        val startTime = System.currentTimeMillis()
        // Files are matched by bare name only, so two local files with the same name in different
        // directories count as uploaded once either name is listed.
        val noUploadList = needUploadFiles.filter { !uploadedList.names.contains(it.name) }
        logger.debug("start to upload file size is: ${noUploadList.size} and all file size is: ${needUploadFiles.size}")
        val listResult = mutableListOf<Deferred<FileCosUploader.UploadResult>>()
        val filteredList = needUploadFiles.filter { !uploadedList.names.contains(it.name) }
        // The counter must be set before any job starts, so that the first decrement yields a
        // progress count of 1.
        uploadedSumInteger.set(filteredList.size)
        val allResultList = mutableListOf<FileCosUploader.UploadResult>()
        // Blocks the calling thread until every upload and the failure reporting below have
        // finished.
        runBlocking {
            filteredList.forEach { file ->
                val job = async(multiThreadContext) {
                    return@async startUploadFile(file, orderId, taskId, request, filteredList.size)
                }
                listResult.add(job)
            }

            // 这里必须聚合返回，listResult只是job
            listResult.apply { allResultList.addAll(this.awaitAll()) }

            val duration = System.currentTimeMillis() - startTime
            logger.debug("upload all file success time: $duration")

            // 如果存在失败的文件
            allResultList.filter { it.code != 200 }.apply {
                // Each non-200 result is logged and sent to feedback under the GUIDEPOINT module.
                // This includes the -1 results for missing local files.
                forEach {
                    logger.error("upload files: ${JsonUtil.objectToJson(it)} error")
                    FeedBack.report(
                        "upload error: ${JsonUtil.objectToJson(it)}",
                        MsgType.USER_ACTION,
                        Module.GUIDEPOINT
                    )
                }
            }
        }

        // Computed after runBlocking returns, so allResultList holds one result per attempted
        // file.
        val isAllSuccess = allResultList.all { it.code == 200 }
        logger.debug("uploaded file success")
        return isAllSuccess
    }

    /**
     * Checks completion without uploading anything. Every expected line image and POI photo must
     * have its file name among the objects listed for the task. The missing files are logged one
     * by one.
     */
    @JvmStatic
    fun isFileUploadSuccess(orderId: Long, taskId: String): Boolean {
        val uploadedList = CosV5Factory.listAllObject(
            CosScene.GUIDEPOINT,
            mutableMapOf("id" to taskId)
        )
        val needUploadFiles = mutableListOf<File>()
        val lineList = GuideLineRepository.getDirectLineDataList(orderId)
        lineList.forEach { data ->
            needUploadFiles.addAll(data.videoList.map {
                File(GPConstant.getLocalDataDir(taskId) + it.image)
            })
        }
        val poiList = GuidePoiRepository.getDirectPoiDataList(orderId)
        poiList.forEach { data ->
            needUploadFiles.addAll(data.photoList.map { File(it.url) })
        }
        val isAllSuccess = needUploadFiles.all {
            // Taking the text after the last "/" of the absolute path gives the file name, e.g.
            // /data/x/a.jpg gives a.jpg.
            uploadedList.names.contains(it.absolutePath.substringAfterLast("/"))
        }
        if (!isAllSuccess) {
            needUploadFiles.filter {
                !uploadedList.names.contains(it.absolutePath.substringAfterLast("/"))
            }.forEach {
                logger.error("upload file ${it.absoluteFile} failed")
            }
        } else {
            logger.debug("upload files success")
        }
        return isAllSuccess
    }

    /**
     * Uploads one file and returns -1 without contacting COS if the path is not an existing
     * regular file. Otherwise it returns 200 on success or the HTTP code on failure. size is the
     * total pending count for this run and is used only for progress.
     */
    internal fun startUploadFile(file: File, orderId: Long, taskId: String, request: UploadRequest, size: Int): FileCosUploader.UploadResult {
        if (!file.isFile || !file.exists()) {
            return FileCosUploader.UploadResult(-1, orderId, file.name)
        }
        val queryParams = hashMapOf("id" to taskId)
        val res = CosV5Factory.uploadFileByScene(CosScene.GUIDEPOINT, queryParams, file)
        logger.debug(JsonUtil.objectToJson(res))
        return if (res.httpCode == 200) {
            logger.debug("upload file: " + file.absolutePath + " success")
            if (!TextUtils.isEmpty(res.accessUrl)) {
                val accessUrl = res.accessUrl
                val userOpenId = AccountInfo.getUserOpenId()
                // Progress and the prefix are recorded only when the open id appears after
                // position 0 in the access URL. If it is at index 0 or absent (-1), both are
                // skipped, yet the result is still 200.
                if (accessUrl.indexOf(userOpenId) > 0) {
                    val leftCount = uploadedSumInteger.decrementAndGet()
                    logger.debug("the left size is: $leftCount and all size is: $size")
                    // Done count is size minus remaining. For example, size 6 with 2 left after
                    // the decrement posts (orderId, 4, 6).
                    request.postMsg(orderId, (size - leftCount), size)
                    // Remember the URL part before the user's open id as the upload prefix
                    val prefix = accessUrl.substring(0, accessUrl.indexOf(userOpenId))
                    // Stored in the APP preferences, and each qualifying upload overwrites it with
                    // the latest prefix.
                    PreferenceData.putString(Constants.APP, GP_FILE_UPLOAD_PREFIX_KEY, prefix)
                }
            }

            FileCosUploader.UploadResult(200, orderId, file.name)
        } else {
            logger.error("upload file error: " + JsonUtil.objectToJson(res) + " failed")
            FeedBack.report(
                "upload error: " + JsonUtil.objectToJson(res),
                MsgType.USER_ACTION,
                Module.STREET
            )
            FileCosUploader.UploadResult(res.httpCode, orderId, file.name)
        }
    }


    /**
     * The body is empty, so a call has no effect.
     */
    @JvmStatic
    fun cleanSubwayCollection(orderId: Long) {

    }
}
