/*
 * Uploads an indoor-location task's subway trace and its recorded photo and location files to
 * object storage, and reads stored trace and audit JSON back. startUploadAllFiles gathers the
 * order's local file paths from the picture and location repositories and drops any whose name
 * already exists under the task's remote prefix. It then uploads the rest in parallel on a shared
 * fixed thread pool and blocks until every upload finishes. A shared counter of files still to
 * upload is reset before each batch and decremented by startUploadFile to report progress through
 * the UploadRequest. isFileUploadSuccess repeats the same gathering and name check without
 * uploading anything.
 */
package com.tencent.easyearn.indoorlocation.upload

import android.content.pm.PackageManager
import android.text.TextUtils
import com.tencent.cos.xml.model.`object`.PutObjectResult
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Client
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.PreferenceData
import com.tencent.easyearn.indoorlocation.db.repo.LocationDataRepository
import com.tencent.easyearn.indoorlocation.db.repo.PictureRepository
import com.tencent.easyearn.indoorlocation.network.data.SubwayCheckResult
import com.tencent.easyearn.service.upload.CosUploaderManager
import com.tencent.easyearn.util.PoiObject
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import java.io.File
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.slf4j.LoggerFactory

object SubwayFileManager {

    private val logger = LoggerFactory.getLogger(SubwayFileManager::class.java.simpleName)

    private const val SUBWAY_FILE_NAME = "subway.json"

    private const val  SUBWAY_AUDIT_FILE_NAME = "subway_audit.json"

    private const val INDOOR_FILE_UPLOAD_PREX_KEY = "indoor_file_upload_prex_key"

    //待上传的剩余文件数目
    private val uploadedSumInteger = AtomicInteger()

    /**
     * Created lazily on the first upload batch and reused by later batches; the pool size comes
     * from CosUploaderManager, and every thread is named cos_file_upload.
     */
    private val multiThreadContext:ExecutorCoroutineDispatcher by lazy {
        var fixedExecutor = Executors.newFixedThreadPool(CosUploaderManager.getInstance().getThreadNum()){
            Thread(it, "cos_file_upload")
        }
        fixedExecutor.asCoroutineDispatcher()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    @JvmStatic fun submitSubwayTask(orderId: Long, taskId: String): PutObjectResult? {
        // The trace is serialized to UTF-8 JSON and uploaded as bytes under the task's path with
        // SUBWAY_FILE_NAME; the upload call's result is returned as is and may be null.
        val subwayTraceData = SubwayTrace.build(taskId, orderId).data
        val json = JsonUtil.objectToJson(subwayTraceData)
        val byteData = json.toByteArray(StandardCharsets.UTF_8)
        val cosKey = CosV5Client.getPoiCosPath(taskId, SUBWAY_FILE_NAME)
        return CosV5Client.uploadBytes(byteData,cosKey)
    }

    @JvmStatic fun getSubwayTrace(taskId:String): SubwayTrace.Data?{
        // The key is built as openId/taskId/subway.json, and empty content is treated as no file,
        // giving null.
        val cosKey = AccountInfo.getUserOpenId() + "/" + taskId + "/" + SUBWAY_FILE_NAME
        val info = CosV5Client.getFileInfo(cosKey)
        if (info.isNotEmpty()){
            return JsonUtil.jsonToObject(info, SubwayTrace.Data::class.java) as SubwayTrace.Data
        }
        return null
    }

    @JvmStatic fun getSubwayCheckResult(taskId:String): SubwayCheckResult.CheckResult? {
        // Same lookup as getSubwayTrace but for the audit file; empty content gives null.
        val cosKey = AccountInfo.getUserOpenId() +"/"+ taskId + "/" + SUBWAY_AUDIT_FILE_NAME
        val info = CosV5Client.getFileInfo(cosKey)
        if (info.isNotEmpty()){
            return JsonUtil.jsonToObject(info,SubwayCheckResult.CheckResult::class.java) as SubwayCheckResult.CheckResult
        }
        return null
    }

    @JvmStatic fun cleanSubwayCollection(orderId: Long){
        // TODO: 清理本地轨迹数据
    }

    /**
     * Returns true only if every file that needed uploading came back with code 200; when nothing
     * needs uploading, the empty result list makes this true.
     */
    @JvmStatic fun startUploadAllFiles(orderId:Long, taskId:String, request: UploadRequest):Boolean {
        val uploadFiles = ArrayList<File>()
        uploadFiles.addAll( PictureRepository.queryPhotoListByOrderId(orderId).
                map { it.url }.
                map { File(it)}
        )
        LocationDataRepository.queryLocationDataList(orderId)?.
                let{ uploadFiles.addAll(it.map { it.url }.map { File(it) })}
        val checkPicturePrefex = PoiObject.getPoiCosPath(PoiObject.POI_TYPE.INDOOR_LOC,taskId)
        val gtePictureInfo = CosV5Client.listAllObject(checkPicturePrefex,"")
        val start = System.currentTimeMillis()
        // Files are matched by name only. For example, with local a.jpg and b.jpg and a remote
        // listing holding a.jpg, only b.jpg is uploaded and the counter starts at 1.
        val needUploadFiles = uploadFiles.filterNot{gtePictureInfo.names.contains(it.name)}
        logger.debug("start to upload file size is: ${needUploadFiles.size} and all file size is: ${uploadFiles.size}")
        // This must be set before any upload starts, because each successful upload decrements it
        // to work out progress for this batch.
        uploadedSumInteger.set(needUploadFiles.size)
        // runBlocking holds the calling thread until awaitAll returns, and the results keep the
        // order of needUploadFiles.
        val uploadresult = runBlocking {
            val handles = needUploadFiles.map {
                async(multiThreadContext) {
                    startUploadFile(it, orderId, taskId, request,needUploadFiles.size)
                }
            }
            handles.awaitAll()
        }
        val end = System.currentTimeMillis()
        logger.debug("upload all file success: ${end - start}")
        // Failed uploads are logged and reported but not retried; the caller only sees the false
        // result.
        val failureFiles = uploadresult.filter { it.code != 200 }
        failureFiles.forEach {
            logger.error("upload files: ${JsonUtil.objectToJson(it)} error")
            FeedBack.report("upload error: ${JsonUtil.objectToJson(it)}", MsgType.USER_ACTION,Module.STREET)
        }
        val result = uploadresult.all { it.code == 200 }
        logger.debug("uploaded file success")
        return result
    }

    /**
     * Returns -1 for a path that is missing or is not a regular file; otherwise it returns 200 or
     * the HTTP code of the failed upload.
     */
    private fun startUploadFile(file:File, orderId:Long, taskId:String, request: UploadRequest,size:Int): FileCosUploader.UploadResult{
        if (!file.isFile || !file.exists()) {
            return FileCosUploader.UploadResult(-1, orderId, file.name)
        }
        //设置cos文件的命名规则
        val cosPath = CosV5Client.getPoiCosFilePath(PoiObject.POI_TYPE.INDOOR_LOC,taskId,file.name)
        val fileCosUploader = CosV5Client.uploadFileByPath(file,cosPath)
        logger.debug("${JsonUtil.objectToJson(fileCosUploader)}")
        if (fileCosUploader.httpCode == HttpURLConnection.HTTP_OK){
            logger.debug("upload file: ${file.absolutePath} success")
            if (!TextUtils.isEmpty(fileCosUploader.accessUrl)){
                // Progress is posted only when the user's openId appears in accessUrl after its
                // first character. For example, with size 5 and the counter at 5, the first
                // success decrements it to 4 and posts 1 of 5.
                if (fileCosUploader.accessUrl.indexOf(AccountInfo.getUserOpenId()) > 0){
                    // 更新进度
                  val leftSize = uploadedSumInteger.decrementAndGet()
                    logger.debug("the left size is: $leftSize and all size is: $size")
                    request.postMsg(orderId, size-leftSize, size)
                    val userOpenIdLength = fileCosUploader.accessUrl.indexOf(AccountInfo.getUserOpenId())
                    val access = fileCosUploader.accessUrl
                    // The part of the access URL before the openId is saved to preferences, and
                    // each later success overwrites the same key.
                    val uploadBucketPrex = access.substring(0,userOpenIdLength)
                    PreferenceData.putString(Constants.APP, INDOOR_FILE_UPLOAD_PREX_KEY,uploadBucketPrex)
                }
            }
            return FileCosUploader.UploadResult(200,orderId,file.name)
        }else {
            logger.error("upload file error: ${JsonUtil.objectToJson(fileCosUploader)} failed")
            FeedBack.report("upload error: ${JsonUtil.objectToJson(fileCosUploader)}", MsgType.USER_ACTION,Module.STREET)
            return FileCosUploader.UploadResult(fileCosUploader.httpCode,orderId,file.name)
        }
    }

    @JvmStatic fun isFileUploadSuccess(taskId: String,orderId: Long):Boolean{
        // Lists the task's remote objects under the same prefix that startUploadAllFiles checks
        // against.
        val checkPicturePrefex = PoiObject.getPoiCosPath(PoiObject.POI_TYPE.INDOOR_LOC,taskId)
        val getPictureInfo = CosV5Client.listAllObject(checkPicturePrefex,"")
        val uploadFiles = ArrayList<File>()
        uploadFiles.addAll( PictureRepository.queryPhotoListByOrderId(orderId).
                map { it.url }.
                map { File(it)}
        )
        LocationDataRepository.queryLocationDataList(orderId)?.
                let{ uploadFiles.addAll(it.map { it.url }.map { File(it) })}
        // The last path segment of the absolute path is compared with the remote names; an order
        // with no local files gives true.
        val uploadSuccess = uploadFiles.all {
                getPictureInfo.names.contains(it.absolutePath.substringAfterLast("/"))
        }
        if (!uploadSuccess){
            uploadFiles.filterNot {
                getPictureInfo.names.contains(it.absolutePath.substringAfterLast("/"))
            }.forEach {
                logger.error("upload file ${it.absoluteFile} failed")
            }
        }else {
          logger.debug("upload files success")
        }
        return uploadSuccess
    }
}
