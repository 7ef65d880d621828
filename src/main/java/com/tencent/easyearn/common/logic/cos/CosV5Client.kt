/*
 * Wraps an object storage (COS) client: it uploads files or byte arrays, reads an object as text,
 * builds signed GET links and lists a key prefix while counting files by kind. Every transfer
 * method defaults to one lazily built CosXmlService. That service runs requests on a fixed thread
 * pool sized from the CPU count and gets temporary credentials from a backend call whenever the
 * SDK asks for them. Callers build an object path with the path helpers and pass it to the upload,
 * list or read methods, which block until the SDK's synchronous call returns.
 */
package com.tencent.easyearn.common.logic.cos

import android.text.TextUtils
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.model.PresignedUrlRequest
import com.tencent.cos.xml.model.bucket.GetBucketRequest
import com.tencent.cos.xml.model.`object`.PutObjectRequest
import com.tencent.cos.xml.model.`object`.PutObjectResult
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.framework.network.NonAuthRepository
import com.tencent.easyearn.util.PoiObject
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import java.io.File
import java.util.concurrent.Executors
import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlin.jvm.JvmStatic
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object CosV5Client {

    const val COS_UPLOAD_SUCCESS_CODE = 200
    const val BUCKET_NAME = "mapugc-user-1251316161"
    // 腾讯云地图存储空间：mapugc-user
    private const val BUCKET = "mapugc-user"
    // 业务平台的唯一id
    private const val INNER_PLATFORM = "telbelio"
    private const val REGION = "ap-beijing"

    /**
     * Page size for listAllObject: each request asks for at most this many keys, and further pages
     * are followed through the marker.
     */
    private const val MAX_DATA_LEN = 1000L

    /**
     * Recomputed on every read, so a device reporting 4 processors gives 12.
     */
    val threadNum: Int
        get() = cpuNum * 3

    private val cpuNum: Int
        get() = Runtime.getRuntime().availableProcessors()

    /**
     * Created once when the object initializes, using threadNum at that moment; cosXmlService
     * below passes this pool to the SDK as its executor.
     */
    private val threadPool = Executors.newFixedThreadPool(threadNum)

    /**
     * Turns the SDK's numeric task states into labels for uploadFileByPath's log; any other state
     * prints as null.
     */
    private val stateMap = mutableMapOf(
        1 to "STATE_QUEUEING",
        2 to "STATE_EXECUTING",
        3 to "STATE_COMPLETE"
    )

    private const val TAG = "CosV5Client"
    private val logger: Logger = LoggerFactory.getLogger(TAG)

    const val EASYEARN_HOME_PATH = "easyearn" // 在cos上的企业云账号目录

    @Deprecated(
        message = "this function is deprecated!",
        replaceWith = ReplaceWith("getPoiCosFilePath"),
        level = DeprecationLevel.WARNING
    )
    @JvmStatic
    fun getPoiCosPath(taskId: String, fileName: String): String {
        // Builds the path as the user's open id, then the task, then the file, with a leading
        // slash.
        return "/${AccountInfo.getUserOpenId()}/$taskId/$fileName"
    }

    @JvmStatic
    fun getPoiCosFilePath(type: PoiObject.POI_TYPE, taskId: String, fileName: String): String {
        // Joins the PoiObject prefix and the file name with one slash and no normalization, so a
        // fileName starting with "/" yields a double slash.
        return "${PoiObject.getPoiCosPath(type, taskId)}/${fileName}"
    }

    @JvmStatic
    fun getDownloadLink(cosPath: String, bucketName: String, cosXmlService: CosXmlService): String {
        // Only CosXmlClientException is caught, and it turns into an empty string, so callers must
        // treat "" as no link; other exceptions propagate.
        return try {
            val signatureContent = PresignedUrlRequest(bucketName, cosPath).apply {
                this.requestMethod = "GET"
            }
            cosXmlService.getPresignedURL(signatureContent)
        } catch (exception: CosXmlClientException) {
            exception.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun uploadFileByPath(srcFile: File, cosPath: String, bucketName: String = BUCKET_NAME, cosXmlService: CosXmlService = this.cosXmlService): PutObjectResult {
        logger.debug("cosPath: $cosPath")
        val putObjectRequest =
                PutObjectRequest(bucketName, cosPath, srcFile.absolutePath)
        putObjectRequest.setTaskStateListener { taskId, state ->
            LogUtils.d(TAG, "upload buck state: taskId: $taskId  ---- ${stateMap[state]}")
        }
        putObjectRequest.setProgressListener { complete, target ->
            LogUtils.d(TAG, "complete: $complete  ---- target: $target")
        }
        // Exceptions from putObject are not caught here and reach the caller; the listeners above
        // only log.
        return cosXmlService.putObject(putObjectRequest)
    }

    @JvmStatic
    fun uploadBytes(srcFile: ByteArray, cosPath: String, bucketName: String = BUCKET_NAME, cosXmlService: CosXmlService = this.cosXmlService): PutObjectResult {
        val putObjectRequest = PutObjectRequest(bucketName, cosPath, srcFile)
        putObjectRequest.setTaskStateListener { taskId, state ->
            LogUtils.d(TAG, "taskId: $taskId  ---- $state")
        }
        putObjectRequest.setProgressListener { complete, target ->
            LogUtils.d(TAG, "complete: $complete  ---- target: $target")
        }
        // Same flow as uploadFileByPath, but it sends the in-memory bytes and logs the raw state
        // number.
        return cosXmlService.putObject(putObjectRequest)
    }

    @JvmStatic
    fun listAllObject(cosPath: String, nextMarker: String, bucketName: String = BUCKET_NAME, cosXmlService: CosXmlService = this.cosXmlService): UploadedCosFiles {
        try {
            LogUtils.d(TAG, "list prefix: $cosPath")
            val getPathName = GetBucketRequest(bucketName)
            getPathName.setMaxKeys(MAX_DATA_LEN)
            getPathName.prefix = cosPath
            // An empty marker means the first page, so the request starts from the beginning of
            // the prefix.
            if (nextMarker.isNotEmpty()) {
                getPathName.marker = nextMarker
            }
            getPathName.setTaskStateListener { taskId, state ->
                LogUtils.d(TAG, "get Buck state: taskId: $taskId  ---- $state")
            }

            val getBucketResult = cosXmlService.getBucket(getPathName)
            val files = UploadedCosFiles()
            LogUtils.d(TAG, "size:${getBucketResult?.listBucket?.contentsList?.size}")
            getBucketResult?.listBucket?.contentsList?.forEach {
                // Only the last path segment is kept, and keys ending in "/" give an empty name
                // and are skipped.
                val ob = it.key.substringAfterLast("/")
                if (!TextUtils.isEmpty(ob)) {
                    files.names.add(ob)
                    // Keys a/1.json, a/x_ereport.jpg and a/p.jpg give submitSize 1, errorSize 1,
                    // normalSize 1 and allCollectionSize 2, since json files are not counted in
                    // the collection total.
                    if (ob.endsWith(".json")) {
                        files.submitSize++
                    } else if (ob.endsWith("ereport.poi") || ob.endsWith("ereport.jpg")) {
                        files.errorSize++
                        files.allCollectionSize++
                    } else {
                        files.normalSize++
                        files.allCollectionSize++
                    }
                }
            }
            // Each further page is fetched by a recursive call and merged through append, so the
            // stack grows by one call for every page of up to MAX_DATA_LEN keys.
            if (getBucketResult?.listBucket?.nextMarker != null && getBucketResult.listBucket.nextMarker.isNotEmpty()) {
                LogUtils.d(TAG, "list nextMarker: ${getBucketResult.listBucket.nextMarker}")
                getBucketResult.listBucket.nextMarker?.let {
                    files.append(listAllObject(cosPath, it, bucketName, cosXmlService))
                }
            }
            LogUtils.d(TAG, "get uploaded files is: : ${JsonUtil.objectToJson(files)}")
            val info = """
                        normalSize：${files.normalSize}
                        submitSize：${files.submitSize}
                        errorSize：${files.errorSize}
                        """.trimIndent()
            logger.debug("get uploaded files info is: : $info")
            return files
        } catch (e: Exception) {
            LogUtils.e(TAG, e.message)
            logger.error(e.message)
            // The failure is logged and the original exception is rethrown, so callers still have
            // to handle it.
            throw e
        }
    }

    @JvmStatic
    fun getFileInfo(cosPath: String, bucketName: String = BUCKET_NAME, cosXmlService: CosXmlService = this.cosXmlService): String {
        return try {
            logger.debug("start load cos file: $cosPath")
            // The whole object is loaded into memory and decoded as UTF-8 by Kotlin's
            // String(ByteArray); any failure yields "".
            val targetBytes = cosXmlService.getObject(bucketName, cosPath)
            String(targetBytes)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    @JvmStatic
    fun refreshTmpToken() : Boolean{
        return true
    }

    /**
     * Built on first access; because the other methods use it as a default argument, the first
     * call without an explicit service creates it. By then threadPool has already been set.
     */
    val cosXmlService: CosXmlService by lazy {
        // 创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        val serviceConfig = CosXmlServiceConfig.Builder()
            // 是否允许输出debug log
            .setDebuggable(ApiConfig.isUseDebugApi())
            // 是否使用https
            .isHttps(true)
            // 存储桶地域简称，例如广州地区是ap-guangzhou
            .setRegion(REGION)
            .setExecutor(threadPool)
            .builder()

        // 通过后台接口获取临时密钥
        val cosTmpKeyProvider = object : BasicLifecycleCredentialProvider() {
            // The SDK's lifecycle provider calls this when it needs credentials; the backend
            // request blocks the calling thread.
            override fun fetchNewCredentials(): QCloudLifecycleCredentials {
                val tmpKeyResult = NonAuthRepository.getInstance().getApiService().getCosTmpKey(BUCKET).execute()
                logger.debug("xyz:code:${tmpKeyResult.code()}")
                // A non-success response has a null body, so the !! throws, and that exception
                // comes out of the SDK call that needed credentials.
                val tmpKeyData = tmpKeyResult.body()!!.data
                logger.debug("tmpSecretId: ${tmpKeyData.tmp_secret_id}")
                logger.debug("expiredTime: ${tmpKeyData.expired_time}")
                return SessionQCloudCredentials(tmpKeyData.tmp_secret_id, tmpKeyData.tmp_secret_key,
                        tmpKeyData.session_token, tmpKeyData.expired_time.toLong())
            }
        }

        // 创建 CosXmlService 对象，实现对象存储服务各项操作.
        CosXmlService(Constants.APP, serviceConfig, cosTmpKeyProvider)
    }
}
