package com.tencent.easyearn.framework.network

import com.tencent.easyearn.framework.network.interceptors.HeaderSignatureInterceptor

import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

/**
 * Singleton for endpoints whose requests pass through HeaderSignatureInterceptor.
 */
class NonAuthRepository  private constructor(){
    companion object {
        /**
         * Lives in the companion but is written by the instance init, so it stays unset until
         * instance is first read.
         */
        private var apiServices: NonAuthRepoApi by Delegates.notNull()
        /**
         * Read both as a property and through getInstance(); the property's JVM getter is renamed
         * so the two do not clash.
         */
        @get:JvmName("instanceValue")
        val instance: NonAuthRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NonAuthRepository() }

        @JvmStatic
        fun getInstance(): NonAuthRepository = instance
    }
    /**
     * The signature interceptor is added before logging, so logged requests include the headers it
     * sets.
     */
    init {
        val level = HttpLoggingInterceptor.Level.BODY
        val logging = HttpLoggingInterceptor()
        logging.level = level

        val client = OkHttpClient()
                .newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(HeaderSignatureInterceptor())
                .addInterceptor(logging)
                .build()

        val retrofit = Retrofit.Builder()
                .baseUrl(newServerHttpUrl()!!)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

        apiServices = retrofit.create(NonAuthRepoApi::class.java)
    }

    /**
     * Call only through instance; the static field alone may not be initialised yet.
     */
    /**
     * Callers read it both as a property and through getApiService(); the property's JVM getter
     * is renamed so the two do not clash.
     */
    @get:JvmName("apiServiceValue")
    val apiService: NonAuthRepoApi
        get() = apiServices

    fun getApiService(): NonAuthRepoApi {
        return apiServices
    }
}
