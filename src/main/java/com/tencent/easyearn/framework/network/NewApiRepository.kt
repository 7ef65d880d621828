package com.tencent.easyearn.framework.network

import com.tencent.easyearn.framework.network.interceptors.TokenInterceptor

import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates
import kotlin.LazyThreadSafetyMode

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

class NewApiRepository private constructor() {
    /**
     * Callers read it both as a property and through getApiService(); the property's JVM getter
     * is renamed so the two do not clash.
     */
    @get:JvmName("apiServiceValue")
    val apiService get() = apiServices

    fun getApiService(): NewRepoApi = apiServices

    init {

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BASIC
        val httpClient = OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(TokenInterceptor())
                .addInterceptor(logging)
        val retrofit = Retrofit.Builder()
                .baseUrl(ApiConfig.newServerHttpUrl()!!)
                .client(httpClient.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        apiServices = retrofit.create(NewRepoApi::class.java)
    }

    companion object {
        /**
         * Read both as a property and through getInstance() (from Kotlin and Java); the
         * property's JVM getter is renamed so the two do not clash.
         */
        @get:JvmName("instanceValue")
        val instance by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            NewApiRepository()
        }

        @JvmStatic
        fun getInstance(): NewApiRepository = instance

        private var apiServices: NewRepoApi by Delegates.notNull()
    }
}
