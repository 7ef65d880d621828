/*
 * getInstance returns the one ApiRepository. Its constructor builds an OkHttp client and a
 * Retrofit instance and keeps only the RepoApi proxy, as apiService.
 */
package com.tencent.easyearn.poiv2.network.service

import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.framework.network.interceptors.TokenInterceptor

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

/**
 * Entry to the POI identity JSON services (RepoApi) on the mizar server: one Retrofit client,
 * built on first use, with the bearer token added by TokenInterceptor.
 */
class ApiRepository private constructor() {

    val apiService: RepoApi

    init {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BASIC
        // Both timeouts are 60 seconds. Interceptors run in the order added, so the logger sees
        // requests after TokenInterceptor has changed them. BASIC logs only the request and
        // response lines.
        val httpClient = OkHttpClient().newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(TokenInterceptor())
            .addInterceptor(logging)
            .build()
        // The base URL must be non-null on first use, or the !! throws and no instance is stored,
        // so the next getInstance call tries again.
        apiService = Retrofit.Builder()
            .baseUrl(ApiConfig.newServerHttpUrl()!!)
            .client(httpClient)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RepoApi::class.java)
    }

    companion object {
        private val shared by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiRepository() }

        @JvmStatic
        fun getInstance(): ApiRepository = shared
    }
}
