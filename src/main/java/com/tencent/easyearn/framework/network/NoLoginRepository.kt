/*
 * Lazily builds one Retrofit service for NoLoginApi and hands it out through a singleton. The
 * private constructor's init block builds an OkHttp client with NoLoginTokenInterceptor, basic
 * logging and 60-second timeouts. It then points Retrofit at newServerHttpUrl() with RxJava and
 * Gson adapters. The service is kept in the companion and read back by getApiService(), which is
 * reachable only through the instance whose construction set it.
 */
package com.tencent.easyearn.framework.network

import com.tencent.easyearn.framework.network.interceptors.NoLoginTokenInterceptor

import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

class NoLoginRepository  private constructor(){
    companion object {
        /**
         * Delegates.notNull throws if read before init assigns it, but every read goes through an
         * already built instance.
         */
        private var apiServices: NoLoginApi by Delegates.notNull()
        /**
         * Read both as a property and through getInstance(); the property's JVM getter is renamed
         * so the two do not clash.
         */
        @get:JvmName("instanceValue")
        val instance: NoLoginRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NoLoginRepository() }

        @JvmStatic
        fun getInstance(): NoLoginRepository = instance
    }
    init {
        val level = HttpLoggingInterceptor.Level.BASIC
        val logging = HttpLoggingInterceptor()
        logging.level = level

        // OkHttp runs interceptors in the order added, so the logger sees each request after
        // NoLoginTokenInterceptor has handled it.
        val client = OkHttpClient()
            .newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(NoLoginTokenInterceptor())
            .addInterceptor(logging)
            .build()

        // A null from newServerHttpUrl() makes !! throw, leaving the lazy instance unset.
        val retrofit = Retrofit.Builder()
            .baseUrl(newServerHttpUrl()!!)
            .client(client)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        apiServices = retrofit.create(NoLoginApi::class.java)
    }

    fun getApiService(): NoLoginApi {
        return apiServices
    }
}
