/*
 * Builds one Retrofit client for the real-time bus service and exposes it through a lazily created
 * singleton. The constructor configures OkHttp with 60-second connect and read timeouts, body
 * logging and a token interceptor. It then stores the generated RealTimeBusApi proxy in a
 * companion field, which realTimeBusApi reads. A nested interceptor stamps requests with
 * timestamp, open id and SHA-256 signature headers.
 */
package com.tencent.easyearn.bus.network.service

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.framework.network.interceptors.TokenInterceptor
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @Description 该类作为所有api的调用入口。实现为类+单例的实现，替代方法的声明方式，接口 & 类 动态代理 作为api 仓库。
 */
class ApiRepository private constructor() {

    companion object {
        /**
         * Assigned only in init. Reading it earlier throws IllegalStateException, but only an
         * instance can read it.
         */
        private var realTimeBusApiImpl: RealTimeBusApi by Delegates.notNull()

        /**
         * SYNCHRONIZED lazy runs the constructor only once, even when several threads make the
         * first call at the same time.
         */
        private val sInstance: ApiRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiRepository() }

        /**
         * The single repository, created on first use.
         */
        @JvmStatic
        fun getInstance(): ApiRepository = sInstance
    }

    val realTimeBusApi: RealTimeBusApi
        get() = realTimeBusApiImpl


    init {
        val logger=HttpLoggingInterceptor()
        logger.level=HttpLoggingInterceptor.Level.BODY
        val client=OkHttpClient().newBuilder()
                .connectTimeout(60,TimeUnit.SECONDS)
                .readTimeout(60,TimeUnit.SECONDS)
                .addInterceptor(logger)
                .addInterceptor(TokenInterceptor())
                .build()

        // The !! throws NullPointerException when no base URL is configured, so construction
        // fails.
        realTimeBusApiImpl=Retrofit.Builder()
                .baseUrl(ApiConfig.realtimeBusHttpUrl()!!)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RealTimeBusApi::class.java)
    }


    class HeaderSignatureInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // 1. prepare headers
            val timeStamp = (System.currentTimeMillis() / 1000).toString()
            val openId = AccountInfo.getUserOpenId()
            val signature = getSignature(timeStamp, openId)

            val newRequest = request.newBuilder()
                    .addHeader("Timestamp", timeStamp)
                    .addHeader("Openid", openId)
                    .addHeader("Signature", signature)
                    .build()

            return chain.proceed(newRequest)
        }

        private fun getSignature(timeStamp: String, openId: String): String {
            var key = when (ApiConfig.isUseDebugApi()) {
                true -> "DEBUG_SIGNATURE_KEY_PLACEHOLDER"
                else -> "RELEASE_SIGNATURE_KEY_PLACEHOLDER"
            }
            // For timestamp "100" and open id "abc" this gives "100,<key>,abc,,100", with the
            // timestamp both opening and closing it.
            val str = "$timeStamp," +
                    "$key," +
                    "$openId,," +
                    "$timeStamp"
            // The 32 digest bytes become 64 uppercase hex characters.
            val signature = MessageDigest.getInstance("SHA-256")
                    .digest(str.toByteArray())
                    .toHex()
                    .uppercase()
            return signature
        }

        private fun ByteArray.toHex(): String {
            val stringBuilder = StringBuilder()
            forEach {
                // Masking turns byte -1 into 255 ("ff"). Byte 10 gives "a", which is padded to
                // "0a" so every byte takes two characters.
                val hexString = Integer.toHexString(0xFF and it.toInt())
                if (hexString.length == 1) {
                    stringBuilder.append("0").append(hexString)
                } else {
                    stringBuilder.append(hexString)
                }
            }
            return stringBuilder.toString()
        }
    }
}
