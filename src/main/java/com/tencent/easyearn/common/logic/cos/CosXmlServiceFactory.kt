/*
 * Hands out one cached CustomCosXmlService per key, where the key is the scene string plus the
 * "id" entry of extInfo when that entry exists. getCosXmlService returns the cached instance or
 * calls create, which builds a service and stores it in sceneHolder under the same key. The new
 * service uses the region from CosScene, HTTPS, a CustomCredentialProvider and the one thread pool
 * shared by every service made here. removeCosXmlService drops an entry so the next get builds a
 * fresh service.
 */
package com.tencent.easyearn.common.logic.cos

import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.framework.network.ApiConfig

import java.util.concurrent.Executors

object CosXmlServiceFactory {

    /**
     * Created once with the factory object and passed to every config it builds, so all cached
     * services share these threads.
     */
    private val threadPool = Executors.newFixedThreadPool(CosV5Client.threadNum)

    private val sceneHolder = mutableMapOf<String, CustomCosXmlService>()

    fun getCosXmlService(scene: String, extInfo: MutableMap<String, String> = mutableMapOf()): CustomCosXmlService {
        // On a cache miss, create both builds the service and stores it, so later calls with an
        // equal key get the same instance.
        return sceneHolder[cosXmlServiceKey(scene, extInfo)] ?: create(scene, extInfo)
    }

    private fun create(scene: String, extInfo: MutableMap<String, String>): CustomCosXmlService {

        val region = CosScene.getRegion(scene)

        val builder = CosXmlServiceConfig.Builder()
        builder.setDebuggable(ApiConfig.isUseDebugApi())
        val config = builder.setExecutor(threadPool)
                .setRegion(region)
                .isHttps(true)
                .builder()

        // 创建密钥提供者
        val qCloudCredentialProvider = CustomCredentialProvider(scene, extInfo)

        // 使用自定义密钥

        val result = CustomCosXmlService(Constants.APP, config, qCloudCredentialProvider, scene, extInfo)
        sceneHolder[cosXmlServiceKey(scene, extInfo)] = result
        return result
    }

    fun removeCosXmlService(scene: String, extInfo: MutableMap<String, String> = mutableMapOf()) {
        sceneHolder.remove(cosXmlServiceKey(scene, extInfo))
    }

    private fun cosXmlServiceKey(scene: String, extInfo: MutableMap<String, String>) : String {
        var key = scene
        // Only "id" takes part in the key; other extInfo entries are ignored, so scene "a" with id
        // "7" gives "a7" and scene "a" without id gives "a".
        if(extInfo.containsKey("id")) {
            key += extInfo["id"]
        }
        return key
    }
}
