/*
 * Builds the single RepoApi service on the first read of instance. The init block assembles the
 * OkHttp client, base URL and call adapters, then stores the created service in a companion field
 * that apiService hands back.
 */
package com.tencent.easyearn.logic.repo

import com.belveto.retrofit.adapter.FlowCallAdapterFactory
import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.framework.network.interceptors.TokenInterceptor
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

class RepoApiClient private constructor() {

    /**
     * Every instance returns the same companion field, and Delegates.notNull would throw
     * IllegalStateException if it were read before init assigned it.
     */
    val apiService: RepoApi
        get() = apiServices

    companion object {

        // 由单例构造时赋值，所有实例共享
        private var apiServices: RepoApi by Delegates.notNull()

        @JvmStatic
        val instance: RepoApiClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RepoApiClient()
        }

    }


    init {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.NONE

        // TokenInterceptor is added before the logger, so logs show requests after the token
        // step. Logging is turned off.
        val client: OkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(TokenInterceptor())
            .addInterceptor(interceptor)
            .build()

        // A null from ApiConfig fails at the !! below, so the lazy initializer throws, caches
        // nothing, and the next read of instance retries.
        val httpUrl = ApiConfig.newRouteHttpUrl()


        // FlowCallAdapterFactory serves RepoApi's Flow return types. Retrofit tries call adapters
        // in the order they were added, so it comes before RxJavaCallAdapterFactory.
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(httpUrl!!)
            .client(client)
            .addCallAdapterFactory(FlowCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()

        apiServices = retrofit.create(RepoApi::class.java)
    }
}
