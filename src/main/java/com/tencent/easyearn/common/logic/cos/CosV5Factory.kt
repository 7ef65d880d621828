/*
 * Resolves a storage scope (bucket plus path prefix) and a COS XML service for each scene, then
 * sends uploads, downloads, listings, metadata lookups and download links to one of three client
 * objects chosen by the scene string. Scopes come from a process-wide map keyed by scene and
 * optional "id". getCosInfo only reads that map, and updateScope is the only writer. On a cache
 * miss getCosInfo makes a blocking network request, so callers should run these methods off the
 * main thread. getDownloadLink is the only method that moves its own work onto the IO dispatcher.
 */
package com.tencent.easyearn.common.logic.cos

import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.`object`.GetObjectRequest
import com.tencent.cos.xml.model.`object`.GetObjectResult
import com.tencent.cos.xml.model.`object`.PutObjectResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.CosCredentialReq
import com.tencent.easyearn.framework.network.CosSignResponse
import com.tencent.easyearn.framework.network.NewApiRepository
import com.tencent.easyearn.framework.network.NonAuthRepository
import com.tencent.easyearn.framework.network.Scope

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import rx.Observable

/**
 * 各种类型文件上传下载通用工厂类
 * 1、自动获取不同文件临时秘钥
 * 2、自动构建上传文件路径
 */
object CosV5Factory {

    /**
     * Scope cache shared by every caller, keyed by scopeKey; a scope fetched from the server is
     * never stored here, only scopes passed to updateScope.
     */
    private val scopeMap = mutableMapOf<String, Scope>()

    /**
     * The key is the scene joined to the "id" value with no separator, so scene "street" with id
     * "12" gives "street12", and with no id just "street"; all other extInfo entries are ignored.
     */
    @JvmStatic
    fun scopeKey(scene: String, extInfo: Map<String, String>): String =
        if (extInfo.containsKey("id")) {
            "$scene${extInfo["id"]}"
        } else {
            scene
        }

    /**
     * Stores under the same key getCosInfo reads, so later calls with this scene and id skip the
     * credential request; an existing entry is replaced.
     */
    @JvmStatic
    fun updateScope(scene: String, extInfo: Map<String, String>, scope: Scope) {
        scopeMap[scopeKey(scene, extInfo)] = scope
    }

    /**
     * Fixed to the BUCKET constant and signature version "v4".
     */
    @JvmStatic
    fun getMapUgcCosSign(): Observable<CosSignResponse> = getCosSign(BUCKET, "v4")

    /**
     * 按桶名和版本获取cos签名
     */
    @JvmStatic
    fun getCosSign(bucketName: String, Version: String): Observable<CosSignResponse> =
        NonAuthRepository.getInstance().apiService.getCosSignByVersion(bucketName, Version)

    /**
     * 按场景上传文件
     */
    @JvmStatic
    fun uploadFileByScene(
        scene: String,
        extInfo: HashMap<String, String>,
        srcFile: File,
        supplementPath: String = ""
    ): PutObjectResult {
        // Scope and service are resolved separately from the same scene and extInfo, so a cached
        // scope does not stop the service factory from doing its own work.
        val scope = getCosInfo(scene, extInfo)
        val mCosXmlService = CosXmlServiceFactory.getCosXmlService(scene, extInfo.toMutableMap())
        LogUtils.d("cosdev", "scope:" + JsonUtil.objectToJson(scope))
        // The resource must end with a separator, because the file name is appended directly;
        // resource "/easyearn/tmp/", supplementPath "a" and file "x.jpg" give
        // "/easyearn/tmp/a/x.jpg", and with no supplementPath "/easyearn/tmp/x.jpg".
        val cosPath = if (supplementPath.isEmpty()) scope.resource + srcFile.name else
            scope.resource + supplementPath + File.separator + srcFile.name
        // Only the exact scene "street" goes to PoiCosV5Client; every other scene uses
        // CosV5Client.
        return if (scene == "street") {
            PoiCosV5Client.uploadFileByPath(srcFile, cosPath, scope.bucket, mCosXmlService)
        } else {
            CosV5Client.uploadFileByPath(srcFile, cosPath, scope.bucket, mCosXmlService)
        }
    }

    /**
     * 上传字节
     */
    @JvmStatic
    fun uploadBytesByScene(
        scene: String,
        extInfo: Map<String, String>,
        srcFile: ByteArray,
        cosName: String,
        supplementPath: String = ""
    ): PutObjectResult {
        val scope = getCosInfo(scene, extInfo)
        val mCosXmlService = CosXmlServiceFactory.getCosXmlService(scene, extInfo.toMutableMap())
        // Same path rule as file upload, but the caller names the object through cosName, since
        // bytes carry no file name.
        val cosPath = if (supplementPath.isEmpty()) scope.resource + cosName else
            scope.resource + supplementPath + File.separator + cosName
        return if (scene == "street") {
            PoiCosV5Client.uploadBytes(srcFile, cosPath, scope.bucket, mCosXmlService)
        } else {
            CosV5Client.uploadBytes(srcFile, cosPath, scope.bucket, mCosXmlService)
        }
    }

    /**
     * 通过TransferManager上传文件
     */
    @JvmStatic
    fun uploadFileAdvance(
        scene: String,
        extInfo: Map<String, String>,
        srcFile: File,
        supplementPath: String = ""
    ) {
        val scope = getCosInfo(scene, extInfo)
        val coxXmlService = CosXmlServiceFactory.getCosXmlService(scene, extInfo.toMutableMap())
        val cosPath = if (supplementPath.isEmpty()) scope.resource + srcFile.name else
            scope.resource + supplementPath + File.separator + srcFile.name
        // 初始化 TransferConfig，这里使用默认配置
        val transferConfig = TransferConfig.Builder().build()
        // The transfer runs asynchronously; this method returns as soon as the task is created,
        // and the caller gets no result or handle.
        val transferManager = TransferManager(coxXmlService, transferConfig)
        val uploadTask: COSXMLUploadTask = transferManager.upload(scope.bucket, cosPath, srcFile.absolutePath, null)
        uploadTask.setCosXmlProgressListener { complete, target ->

        }
        uploadTask.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {

            }

            override fun onFail(
                request: CosXmlRequest?,
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                // printStackTrace returns Unit, which is never null, so the service exception is
                // printed only when no client exception is present.
                clientException?.printStackTrace() ?: serviceException?.printStackTrace()

            }
        })
        uploadTask.setTransferStateListener { state ->
        }
    }

    /**
     * 获取文件信息
     */
    @JvmStatic
    fun getFileInfoByScene(scene: String, extInfo: Map<String, String>, cosPath: String): String {
        val scope = getCosInfo(scene, extInfo)
        val mCosXmlService = CosXmlServiceFactory.getCosXmlService(scene, extInfo.toMutableMap())
        // Download-style scenes pick the client: "poi_download" goes to PoiCosV5Client,
        // "ishare_download" to PreCosV5Client, and anything else to CosV5Client.
        return if (scene == "poi_download") {
            PoiCosV5Client.getFileInfo(cosPath, scope.bucket, mCosXmlService)
        } else if (scene == "ishare_download") {
            PreCosV5Client.getFileInfo(cosPath, scope.bucket, mCosXmlService)
        } else {
            LogUtils.d("cosdev", "cosPath:$cosPath")
            CosV5Client.getFileInfo(cosPath, scope.bucket, mCosXmlService)
        }
    }

    /**
     * 下载文件
     */
    @JvmStatic
    fun downloadFileByScene(url: String, savePath: String): GetObjectResult {
        // Checks run in order, so a URL containing both "ishare" and "mapugc-poi" is treated as
        // "ishare_download".
        val scene = when {
            url.contains("ishare") -> "ishare_download"
            url.contains("mapugc-poi") -> "poi_download"
            else -> "user_download"
        }
        // An empty extInfo makes the scope key the scene name alone.
        val extInfo = HashMap<String, String>()
        val scope = getCosInfo(scene, extInfo)
        val mCosXmlService = CosXmlServiceFactory.getCosXmlService(scene, extInfo.toMutableMap())
        val bucket = scope.bucket
        val cosPath = getRemoteCosPath(url)
        val getObjectRequest = GetObjectRequest(bucket, cosPath, savePath)
        // The local file takes the URL's last path segment as its name, inside the savePath
        // directory.
        val fileName = url.substringAfterLast("/")
        getObjectRequest.setSaveFileName(fileName)
        return mCosXmlService.getObject(getObjectRequest)
    }

    /**
     * 下载云端文件到本地
     */
    @JvmStatic
    @Throws(CosXmlClientException::class, CosXmlServiceException::class)
    fun loadCosFile2Local(scene: String, localPath: String, cosPath: String, progresser: CosXmlProgressListener): Boolean {
        // With no extInfo, scope and service are looked up by scene alone.
        val scope = getCosInfo(scene, emptyMap())
        val mCosXmlService = CosXmlServiceFactory.getCosXmlService(scene, mutableMapOf())
        val getObjectReq = GetObjectRequest(scope.bucket, cosPath, localPath)
        // Only names ending in "mp4" are kept as they are; otherwise every "poi" in the last
        // segment becomes "jpg", so "a/poi_1.poi" is saved as "jpg_1.jpg".
        val saveFileName = if (cosPath.endsWith("mp4")) {
            cosPath.substringAfterLast("/")
        } else {
            cosPath.substringAfterLast("/").replace("poi", "jpg")
        }
        getObjectReq.setSaveFileName(saveFileName)
        getObjectReq.setProgressListener(progresser)
        // True only for HTTP 200; client and service failures surface as the declared exceptions
        // instead of false.
        return mCosXmlService.getObject(getObjectReq).httpCode == 200
    }

    /**
     * 查询云端文件列表
     */
    @JvmStatic
    fun listAllObject(scene: String, extInfo: Map<String, String>, supplementPath: String = ""): UploadedCosFiles {
        val scope = getCosInfo(scene, extInfo)
        // As on the upload paths, supplementPath is appended directly to the resource, which is
        // expected to end with a separator.
        val resource = if (supplementPath.isEmpty()) scope.resource else
            scope.resource + supplementPath
        val mCosXmlService = CosXmlServiceFactory.getCosXmlService(scene, extInfo.toMutableMap())
        return if (scene == "poi_download") {
            PoiCosV5Client.listAllObject(resource, "", scope.bucket, mCosXmlService)
        } else if (scene == "ishare_download") {
            PreCosV5Client.listAllObject(resource, "", scope.bucket, mCosXmlService)
        } else {
            CosV5Client.listAllObject(resource, "", scope.bucket, mCosXmlService)
        }
    }

    /**
     * 获取下载链接
     */
    fun getDownloadLink(scene: String, cosPath: String, extInfo: Map<String, String> = mapOf()): String {
        // The inner block assigns this variable, and runBlocking returns only after withContext
        // finishes, so link is set before it is returned, while the calling thread stays blocked.
        var link = ""
        runBlocking {
            withContext(Dispatchers.IO) {
                val scope = getCosInfo(scene, extInfo)
                val mCosXmlService = CosXmlServiceFactory.getCosXmlService(scene, extInfo.toMutableMap())
                link = if (scene == "poi_download") {
                    PoiCosV5Client.getDownloadLink(cosPath, scope.bucket, mCosXmlService)
                } else if (scene == "ishare_download") {
                    PreCosV5Client.getDownloadLink(cosPath, scope.bucket, mCosXmlService)
                } else {
                    CosV5Client.getDownloadLink(cosPath, scope.bucket, mCosXmlService)
                }
            }
        }
        return link
    }

    /**
     * Keeps everything after the host suffix, so a URL ending in "myqcloud.com/a/b.jpg" gives
     * "/a/b.jpg"; if the suffix is absent, substringAfter returns the whole URL.
     */
    @JvmStatic
    fun getRemoteCosPath(url: String): String = url.substringAfter("myqcloud.com")

    /**
     * 获取场景对应的存储范围，已缓存时直接返回，否则向服务端请求
     */
    @JvmStatic
    fun getCosInfo(scene: String, extInfo: Map<String, String> = mutableMapOf()): Scope {
        // A hit returns immediately with no network request.
        val scope = scopeMap[scopeKey(scene, extInfo)]
        if (scope != null) {
            LogUtils.d("cosdev", "scope != null key:${scopeKey(scene, extInfo)}")
            return scope
        } else {
            // execute() runs the credential request synchronously on the calling thread.
            val response = NewApiRepository.getInstance().apiService.getCosTmpKeyByScene(CosCredentialReq(BaseInfo.build(), scene, extInfo.toMutableMap())).execute()
            LogUtils.d("cosdev", "req:" + JsonUtil.objectToJson(CosCredentialReq(BaseInfo.build(), scene, extInfo.toMutableMap())))
            // A non-success HTTP status leaves the body null; it falls through to the default scope
            // like a nonzero code.
            val body = response.body()
            LogUtils.d("cosdev", "--code:${body?.code}--msg:${body?.msg}")
            // Only code 0 accepts the server scope, and it is returned without being cached, so
            // every miss for this key repeats the request.
            return if (body != null && body.code == 0) {
                body.data.scope
            } else {
                // Fallback scope whose resource ends with a separator, as the path building in the
                // upload and listing methods requires.
                Scope("mapugc-user-YOUR_APP_ID", "/easyearn/tmp/")
            }
        }
    }

    /**
     * Bucket name used by getMapUgcCosSign.
     */
    const val BUCKET = "mapugc-user"
    const val CLOUD_URL_PREFIX = "http://bucket.cos.example"
    const val UPLOAD_POOL = 8
}
