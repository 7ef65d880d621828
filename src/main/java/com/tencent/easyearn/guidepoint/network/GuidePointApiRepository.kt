/*
 * Builds, once per process, the Retrofit service for the guide point endpoints and exposes it as
 * guidePointApi. The OkHttp client has 60-second connect and read timeouts, logs full request and
 * response bodies, and adds the token interceptor. Gson converts the bodies.
 */
package com.tencent.easyearn.guidepoint.network

import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.framework.network.interceptors.TokenInterceptor

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the guide point JSON client: token-authenticated Gson requests to the mizar server address
 * from ApiConfig.
 */
class GuidePointApiRepository private constructor() {

    companion object {
        /**
         * Created on the first getInstance() call under a lock, so concurrent first callers share
         * one instance.
         */
        private val sInstance: GuidePointApiRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GuidePointApiRepository()
        }

        @JvmStatic
        fun getInstance(): GuidePointApiRepository = sInstance
    }

    val guidePointApi: GuidePointApi

    init {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        val client: OkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .addInterceptor(TokenInterceptor())
            .build()
        // Initialization throws if ApiConfig returns no server URL.
        val retrofit = Retrofit.Builder()
            .baseUrl(ApiConfig.newServerHttpUrl()!!)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        guidePointApi = retrofit.create(GuidePointApi::class.java)
    }
}
