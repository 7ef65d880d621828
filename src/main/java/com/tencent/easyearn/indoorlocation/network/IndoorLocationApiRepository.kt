/*
 * Builds one Retrofit client for IndoorLocationApi, inside a singleton that is created lazily
 * under a lock. The constructor sets up OkHttp with 60-second connect and read timeouts,
 * body-level logging and TokenInterceptor. It then creates the API proxy and stores it in a
 * companion field, which getIndoorLocationApi returns. HeaderSignatureInterceptor is a separate
 * interceptor. It stamps each request with a timestamp, the user's open ID and an uppercase
 * SHA-256 hex signature over those values.
 */
package com.tencent.easyearn.indoorlocation.network

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.framework.network.interceptors.TokenInterceptor

import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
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
 * Api 请求层
 */
class IndoorLocationApiRepository private constructor() {

    companion object {
        @JvmStatic
        val instance: IndoorLocationApiRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            IndoorLocationApiRepository()
        }

        /**
         * Reading this before any instance exists throws IllegalStateException;
         * getIndoorLocationApi is only reachable through an instance, whose init has already
         * assigned it.
         */
        private var indoorLocationApi by Delegates.notNull<IndoorLocationApi>()
    }

    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // BODY level logs the headers and full bodies of every request and response.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val client: OkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(TokenInterceptor())
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiConfig.newServerHttpUrl()!!)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        indoorLocationApi = retrofit.create(IndoorLocationApi::class.java);
    }

    fun getIndoorLocationApi(): IndoorLocationApi {
        return indoorLocationApi
    }

    class HeaderSignatureInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // Whole seconds since the epoch as a decimal string; the same string is sent as a
            // header and also goes into the signature.
            val timestamp =
                (System.currentTimeMillis() / 1000).toString()
            val openId = AccountInfo.getUserOpenId()
            val signature = getSignature(timestamp, openId)

            val request = original.newBuilder()
                .addHeader("Timestamp", timestamp)
                .addHeader("Openid", openId)
                .addHeader("Signature", signature)
                .build()
            return chain.proceed(request)
        }

        private fun getSignature(timeStamp: String, openId: String): String {
            val xuid = ""
            // The nonce repeats the timestamp, so two requests made within the same second get the
            // same signature.
            val nonce = timeStamp
            val salt =
                if (ApiConfig.isUseDebugApi()) SALT_DEBUG else SALT_RELEASE
            // The five fields are joined with commas in this fixed order; changing the order or
            // separator changes the hash.
            val source = "$timeStamp,$salt,$openId,$xuid,$nonce"
            val digest = MessageDigest.getInstance("SHA-256")
            val sha = digest.digest(source.toByteArray())
            return toHex(sha).uppercase(Locale.getDefault())
        }

        private fun toHex(byteArray: ByteArray): String {
            val build = StringBuilder()
            for (item in byteArray) {
                // A Kotlin Byte is signed, so masking with 0xff maps it to 0..255; for example -1
                // becomes 255 and gives "ff" rather than "ffffffff".
                val integer: Int = item.toInt() and 0xff
                val hex = Integer.toHexString(integer)
                // The digit is padded so every byte yields exactly two characters; for example 10
                // gives "a", which becomes "0a", and the 32-byte digest always becomes 64
                // characters.
                if (hex.length == 1) {
                    build.append("0").append(hex)
                } else {
                    build.append(hex)
                }
            }
            return build.toString()
        }

        companion object {
            private const val SALT_RELEASE =
                "YOUR_RELEASE_SALT"
            private const val SALT_DEBUG = "YOUR_DEBUG_SALT"
        }
    }
}
