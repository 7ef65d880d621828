/*
 * Handles POI files in COS: it uploads local files or byte arrays, makes presigned GET links,
 * lists a folder with counts by kind of file, and reads an object as UTF-8 text. A lazily built
 * default CosXmlService gets its credentials from an unauthenticated temporary-key endpoint for
 * BUCKET. That service runs on a thread pool of three threads per processor. Listing and reading
 * fall back to BUCKET_NAME and the default service when the caller gives none. Listing follows
 * nextMarker recursively until all pages are gathered.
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

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object PoiCosV5Client {

    private const val TAG = "PoiCosV5Client"
    const val COS_UPLOAD_SUCCESS_CODE = 200
    const val EASYERRN_HOME_PATH = "easyearn"
    private const val DEFAULT_TIMEOUT = 30L //请求最长等待时长30s
    /**
     * Default bucket name used by listAllObject and getFileInfo.
     */
    private const val BUCKET_NAME = "mapugc-poi-APPID"

    /**
     * Region given to the lazily built default service.
     */
    private const val REGION = "ap-beijing"

    private const val INNER_PLATFORM = "telbelio"

    /**
     * Sized from threadNum when the object initializes, for example 8 processors give 24 threads,
     * and fixed from then on.
     */
    internal val threadPool = Executors.newFixedThreadPool(threadNum)

    /**
     * Turns the SDK's numeric task state into a label for the file upload log; a state not in the
     * map prints as null.
     */
    private val stateMap = mutableMapOf(
            1 to "STATE_QUEUEING",
            2 to "STATE_EXECUTING",

            3 to "STATE_COMPLETE")

    internal val logger: Logger = LoggerFactory.getLogger(TAG)
    /**
     * Largest number of keys asked for per listing page.
     */
    private const val MAX_DATA_LEN = 1000L

    /**
     * Sent to the temporary-key endpoint to request credentials for this bucket.
     */
    private const val BUCKET = "mapugc-poi"

    /**
     * 上传本地文件
     *
     * @param srcFile    待上传的文件
     * @param cosXmlService COS 服务
     * @return 返回上传结果
     */
    @JvmStatic
    fun uploadFileByPath(srcFile: File, cosPath: String, bucketName: String,
                         cosXmlService: CosXmlService): PutObjectResult {

        logger.debug("cosPath: $cosPath")
        //对象键(Key)是对象在存储桶中的唯一标识。

        val putObjectRequest = PutObjectRequest(bucketName, cosPath, srcFile.absolutePath)
        putObjectRequest.setTaskStateListener { taskId, state -> LogUtils.d(TAG, "upload buck state: taskId: $taskId  ---- ${stateMap[state]}") }
        addRule(cosPath, putObjectRequest)
        putObjectRequest.setProgressListener { complete, target -> LogUtils.d(TAG, "complete: $complete  ---- target: $target") }
        // The call blocks until the upload ends, and upload failures reach the caller as
        // exceptions.
        return cosXmlService.putObject(putObjectRequest)
    }


    // 目前不对上传请求附加任何规则
    @JvmStatic
    fun addRule(cosPath: String, request: PutObjectRequest) {
    }

    /**
     * Works like uploadFileByPath but sends an in-memory array, and it logs the raw state number
     * instead of a label.
     */
    @JvmStatic
    fun uploadBytes(srcFile: ByteArray, cosPath: String, bucketName: String, cosXmlService: CosXmlService): PutObjectResult {

        //对象键(Key)是对象在存储桶中的唯一标识。

        val putObjectRequest = PutObjectRequest(bucketName, cosPath, srcFile)
        putObjectRequest.setTaskStateListener { taskId, state -> LogUtils.d(TAG, "taskId: $taskId  ---- $state") }
        addRule(cosPath, putObjectRequest)
        putObjectRequest.setProgressListener { complete, target -> LogUtils.d(TAG, "complete: $complete  ---- target: $target") }
        return cosXmlService.putObject(putObjectRequest)

    }

    // 获取预签名下载链接
    @JvmStatic
    fun getDownloadLink(cosPath: String, bucketName: String, cosXmlService: CosXmlService): String {
        // Client-side failures are printed and turned into an empty string, so callers must treat
        // "" as no link; other exceptions propagate.
        try {
            val request = PresignedUrlRequest(bucketName, cosPath)
            request.setRequestMethod("GET")
            return cosXmlService.getPresignedURL(request)
        } catch (e: CosXmlClientException) {
            e.printStackTrace()
        }
        return ""
    }

    @JvmStatic
    fun refreshTmpToken(): Boolean {
        return true
    }



    @JvmStatic
    fun listAllObject(cosPath: String, nextMarker: String, bucketName: String = BUCKET_NAME, cosXmlService: CosXmlService = PoiCosV5Client.cosXmlService): UploadedCosFiles {

        try {
            LogUtils.d(TAG, "list prefix: $cosPath")
            val getBucketRequest = GetBucketRequest(bucketName)
            //设置单次返回的文件列表最大数量
            getBucketRequest.maxKeys = MAX_DATA_LEN
            //设置前缀,相当于文件夹
            getBucketRequest.setPrefix("$cosPath/")

            // An empty marker means the first page is requested.
            if (nextMarker.isNotEmpty())
                getBucketRequest.marker = nextMarker

            getBucketRequest.setTaskStateListener { taskId, state -> LogUtils.d(TAG, "get Buck state: taskId: $taskId  ---- $state") }

            val getBucketResult = cosXmlService.getBucket(getBucketRequest)

            // 对象列表
            val files = UploadedCosFiles()
            // A null listBucket or contents list yields no names for this page.
            getBucketResult.listBucket?.contentsList?.forEach {
                // 对象键只保留最后一段文件名
                var result = it.key.substringAfterLast("/")
                LogUtils.d(TAG, result)
                if (!TextUtils.isEmpty(result)) {
                    files.names.add(result)
                    // ".json" counts only as submitted and stays out of allCollectionSize; for
                    // example, x.json, p_ereport.jpg and y.jpg give submit 1, error 1, normal 1
                    // and allCollectionSize 2.
                    when {
                        result.endsWith(".json") -> {
                            files.submitSize++
                        }
                        result.endsWith("ereport.poi") || result.endsWith("ereport.jpg") -> {
                            files.errorSize++
                            files.allCollectionSize++
                        }
                        else -> {
                            files.normalSize++
                            files.allCollectionSize++
                        }
                    }
                }
            }

            //被截断了：

            if (getBucketResult != null) {
                val nextMarker1 = getBucketResult.listBucket?.nextMarker
                // Each further page adds one nested call, for example 3500 keys take four pages
                // and three nested calls; the next page's result is passed to files.append.
                if (nextMarker1!= null && nextMarker1.isNotEmpty()) {
                    LogUtils.d(TAG, "list nextMarker: $nextMarker1")
                    files.append(listAllObject(cosPath, nextMarker1, bucketName, cosXmlService))
                }
            }
            // Every recursion level logs its own accumulated result.
            LogUtils.d(TAG, "get uploaded files is: : ${JsonUtil.objectToJson(files)}")
            logger.debug("get uploaded files info is: : ${
                """
                        normalSize：${files.normalSize}
                        submitSize：${files.submitSize}
                        errorSize：${files.errorSize}
                        """.trimIndent()}")
            return files
        } catch (e: Exception) {
            LogUtils.e(TAG, e.message)
            logger.error(e.message)
            throw e
        }
    }

    @JvmStatic
    fun getFileInfo(cosPath: String, bucketName: String = BUCKET_NAME, cosXmlService: CosXmlService = PoiCosV5Client.cosXmlService): String {
        try {
            logger.debug("start load cos file: $cosPath")
            // The whole object is read into memory and then decoded as UTF-8.
            val getObjectByteArray = cosXmlService.getObject(bucketName, cosPath)
            return String(getObjectByteArray, Charsets.UTF_8)
        } catch (e: Exception) {
            // Any failure returns "", so a missing object cannot be told apart from an empty one.
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Built on first access, including when a default parameter above is evaluated. Kotlin's
     * default lazy is synchronized, so threads share one instance.
     */
    val cosXmlService by lazy {
        val serviceConfig = CosXmlServiceConfig.Builder()
                .setDebuggable(ApiConfig.isUseDebugApi())
                .setExecutor(threadPool) //建议单例使用
                .setRegion(REGION) //设置一个默认的存储桶地域
                .isHttps(true)  //使用 https 请求, 默认 http 请求
                .builder()

        // Unlike CustomCredentialProvider, this uses the response data without checking a result
        // code; only a null body throws.
        val sessionCredentialProvider: BasicLifecycleCredentialProvider = object : BasicLifecycleCredentialProvider() {
            override fun fetchNewCredentials(): QCloudLifecycleCredentials {


                // 首先从您的临时密钥服务器获取包含了密钥信息的响应
                val call = NonAuthRepository.instance.apiService.getCosTmpKey(BUCKET)
                val response = call.execute()
                logger.debug("abc:code:${response.code()}")

                //同步获取凭证接口，直接返回 QCloudLifecycleCredentials 即可
                val tmpKeyResponse = response.body()
                checkNotNull(tmpKeyResponse)
                logger.debug("expiredTime: ${tmpKeyResponse.data.expired_time}")
                //包含 secretId, secretKey, token,expiredTime 4个参数
                return SessionQCloudCredentials(tmpKeyResponse.data.tmp_secret_id,
                        tmpKeyResponse.data.tmp_secret_key, tmpKeyResponse.data.session_token , tmpKeyResponse.data.expired_time.toLong())
            }
        }
        CosXmlService(Constants.APP, serviceConfig, sessionCredentialProvider)
    }

    /**
     * Recomputed on every read; 4 processors give 12.
     */
    val threadNum: Int
        get() = cpuNum * 3

    private val cpuNum: Int
        get() = Runtime.getRuntime().availableProcessors()

    /**
     * Joins the folder that PoiObject.getPoiCosPath gives for the type and task with "/" and the
     * file name.
     */
    @JvmStatic
    fun getPoiCosFilePath(type: PoiObject.POI_TYPE, taskId: String, fileName: String) : String {
        return "${PoiObject.getPoiCosPath(type, taskId)}/$fileName"
    }
}
