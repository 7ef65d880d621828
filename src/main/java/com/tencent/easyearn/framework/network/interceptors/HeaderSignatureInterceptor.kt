/*
 * Signs each outgoing request: the current time in seconds and the user's openid are hashed with a
 * build-dependent app key via SHA-256, then sent as headers together with the resulting uppercase
 * hex signature and the app version.
 */
package com.tencent.easyearn.framework.network.interceptors

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.appinfo.AppInfo
import com.tencent.easyearn.framework.network.ApiConfig
import java.security.MessageDigest
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 网络请求头签名
 */
class HeaderSignatureInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Whole seconds, e.g. 1234567890 ms gives "1234567"; the same string is both hashed and
        // sent, so the two must match.
        val timeStamp = (System.currentTimeMillis() / 1000).toString()
        val openId = AccountInfo.getUserOpenId()
        val signature = getSignature(timeStamp, openId)

        // addHeader appends rather than replaces any header of the same name already on the
        // request.
        val request = originalRequest.newBuilder()
            .addHeader("Timestamp", timeStamp)
            .addHeader("Openid", openId)
            .addHeader("Signature", signature)
            .addHeader("versioncode", AppInfo.getInstance().getVersion().toString())
            .build()
        return chain.proceed(request)
    }

    private fun getSignature(timeStamp: String, openId: String): String {
        val appKey: String = if (ApiConfig.isUseDebugApi()) {
            "DEBUG_APP_SECRET_PLACEHOLDER"
        } else {
            "RELEASE_APP_SECRET_PLACEHOLDER"
        }
        // Layout is timestamp, key, openid, an empty field, then timestamp again, e.g.
        // "100,<key>,u1,,100".
        val combinedKey = "$timeStamp,$appKey,$openId,,$timeStamp"
        val instance: MessageDigest = MessageDigest.getInstance("SHA-256")
        val digest: ByteArray = instance.digest(combinedKey.toByteArray(Charsets.UTF_8))
        return toHex(digest).uppercase()
    }

    private fun toHex(byteArray: ByteArray): String {
        val stringBuilder = StringBuilder()
        for (b in byteArray) {
            // Masking gives 0..255, so byte -1 yields "ff"; single digits are zero-padded, giving
            // 64 characters for a 32-byte digest.
            val temp = Integer.toHexString(b.toInt() and 0xFF)
            if (temp.length == 1) {
                stringBuilder.append("0")
                stringBuilder.append(temp)
            } else {
                stringBuilder.append(temp)
            }
        }
        return stringBuilder.toString()
    }
}
