/*
 * Builds the MsgRepoApi service once per process. The first read of instance runs the private
 * constructor, whose init block builds an OkHttp client with token and logging interceptors and
 * 60-second timeouts, then creates the service and stores it in a companion field that apiService
 * returns.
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

class MsgRepoApiClient private constructor() {

    /**
     * Reads the shared companion field, which init has always set before any instance exists to
     * call this.
     */
    val apiService: MsgRepoApi
        get() = apiServices

    companion object {

        // 由单例构造时赋值，所有实例共享
        private var apiServices: MsgRepoApi by Delegates.notNull()

        /**
         * Java callers see a static getInstance(), and SYNCHRONIZED means concurrent first reads
         * build only one client.
         */
        @JvmStatic
        val instance: MsgRepoApiClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MsgRepoApiClient()
        }

    }


    init {
        val interceptor = HttpLoggingInterceptor()
        // BASIC logs only the request line and the response status, never headers or bodies,
        // so the headers the token interceptor adds stay out of the log.
        interceptor.level = HttpLoggingInterceptor.Level.BASIC

        val client: OkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(TokenInterceptor())
            .addInterceptor(interceptor)
            .build()

        // A null URL throws NullPointerException at the !! below. The lazy initializer then fails
        // without caching, so a later read of instance tries again.
        val httpUrl = ApiConfig.newRouteHttpUrl()


        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(httpUrl!!)
            .client(client)
            .addCallAdapterFactory(FlowCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()

        apiServices = retrofit.create(MsgRepoApi::class.java)
    }
}
