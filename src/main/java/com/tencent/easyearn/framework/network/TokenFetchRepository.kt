/*
 * Lazily builds the one Retrofit service for the access-token endpoint on its own OkHttp client.
 * That client carries VersionCodeInterceptor, header-level logging and 60-second connect and read
 * timeouts. The service lands in a companion field that getApiService() reads, so it is set once
 * the instance exists.
 */
package com.tencent.easyearn.framework.network

import com.tencent.easyearn.framework.network.interceptors.VersionCodeInterceptor

import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

class TokenFetchRepository private constructor(){

    companion object {
        private var apiServices: TokenFetchApi by Delegates.notNull()
        @JvmStatic
        val instance: TokenFetchRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { TokenFetchRepository() }
    }
    init {
        // HEADERS logs request and response lines with headers, not bodies.
        val level = HttpLoggingInterceptor.Level.HEADERS
        val logging = HttpLoggingInterceptor()
        logging.level = level

        val client = OkHttpClient()
            .newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(VersionCodeInterceptor())
            .addInterceptor(logging)
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(newServerHttpUrl()!!)
            .client(client)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        apiServices = retrofit.create(TokenFetchApi::class.java)
    }

    fun getApiService(): TokenFetchApi {
        return apiServices
    }

}
