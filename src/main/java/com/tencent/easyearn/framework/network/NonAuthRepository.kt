package com.tencent.easyearn.framework.network

import com.tencent.easyearn.framework.network.interceptors.HeaderSignatureInterceptor

import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import rxjava.GsonConverterFactory
import rxjava.RxJavaCallAdapterFactory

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
        @JvmStatic
        val instance: NonAuthRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NonAuthRepository() }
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
    fun getApiService(): NonAuthRepoApi {
        return apiServices
    }
}
