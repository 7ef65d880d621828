/*
 * Supplies temporary COS credentials for one scene. When the SDK's lifecycle provider needs new
 * credentials, fetchNewCredentials sends a blocking request carrying base info, scene and extInfo.
 * On code 0 it records the returned scope through CosV5Factory.updateScope and converts the
 * returned credentials into session credentials. Any other code gives blank credentials whose
 * expiry is 0.
 */
package com.tencent.easyearn.common.logic.cos

import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.CosCredentialReq
import com.tencent.easyearn.framework.network.NewApiRepository
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

class CustomCredentialProvider(val scene: String, private val extInfo: MutableMap<String, String>): BasicLifecycleCredentialProvider() {


    /**
     * 实现抽象方法，从服务器获取临时密钥返回计算出 Authorization
     *
     * @return 返回临时签名
     */
    override fun fetchNewCredentials(): QCloudLifecycleCredentials {

        // A new request is built on every fetch, and execute() blocks the calling thread until the
        // server answers.
        val call = NewApiRepository.instance.apiService.getCosTmpKeyByScene(CosCredentialReq(BaseInfo.build(), scene, extInfo))

        //同步获取凭证接口，直接返回 QCloudLifecycleCredentials 即可
        //获取凭证需要获取腾讯云 secretId, secretKey, token, expiredTime
        val response = call.execute()
        val tmpKeyResponse = response.body()
        // Retrofit gives a null body for unsuccessful responses, so such a response ends here with
        // an IllegalStateException instead of blank credentials.
        checkNotNull(tmpKeyResponse)
        if (tmpKeyResponse.code == 0) {
            // The scope is recorded under the same scene and extInfo before the credentials are
            // returned, and only when code is 0.
            CosV5Factory.updateScope(scene, extInfo, tmpKeyResponse.data.scope)
            //包含 secretId, secretKey, token,expiredTime 4个参数
            return SessionQCloudCredentials(tmpKeyResponse.data.credentials.tmp_secret_id,
                    tmpKeyResponse.data.credentials.tmp_secret_key, tmpKeyResponse.data.credentials.session_token, tmpKeyResponse.data.credentials.expired_time.toLong())
        }
        // 失败返回空字符串
        return SessionQCloudCredentials("", "", "", 0)

    }


}
