/*
 * Builds one shared Retrofit service for WalkNewApi behind a lazily created singleton. The first
 * read of instance runs the private constructor, which sets up OkHttp with
 * HeaderSignatureInterceptor and body logging, builds Retrofit against the route URL with Gson and
 * RxJava adapters, and stores the service in the companion field that walkApiService reads.
 */
package com.tencent.easyearn.walk.network.api

import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.framework.network.interceptors.HeaderSignatureInterceptor

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

class WalkNewApiRepo {
    companion object {
        /**
         * Delegates.notNull throws IllegalStateException if read before the constructor assigns
         * it.
         */
        private var apiServices: WalkNewApi by Delegates.notNull()

        @JvmStatic
        val instance: WalkNewApiRepo by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WalkNewApiRepo()
        }
    }
    val walkApiService: WalkNewApi
        get() = apiServices

    private constructor() {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        // HeaderSignatureInterceptor is added before the logger, so logged requests already
        // include its changes.
        val client: OkHttpClient = OkHttpClient().newBuilder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(HeaderSignatureInterceptor())
                .addInterceptor(interceptor)
                .build()

        val retrofit = Retrofit.Builder()
                .baseUrl(ApiConfig.routeRefactorHttpUrl()!!)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
        apiServices = retrofit.create(WalkNewApi::class.java)
    }
}
