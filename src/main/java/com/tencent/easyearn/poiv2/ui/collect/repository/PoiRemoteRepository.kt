/*
 * Fetches bus-station collection data for the collect screens. Three suspend calls wrap
 * CommonInfo.build(), plus an id where one is taken, into a request body and post it through one
 * Retrofit service. getStationAuditResult instead reads an audit JSON file through CosV5Factory
 * and parses it with Gson. The service and its OkHttp client are built once in init, so every call
 * shares the same timeouts, interceptors and base URL.
 */
package com.tencent.easyearn.poiv2.ui.collect.repository

import com.google.gson.Gson
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.framework.network.interceptors.TokenInterceptor
import com.tencent.easyearn.poiv2.network.service.BaseRequest
import com.tencent.easyearn.poiv2.network.service.CommonInfo
import com.tencent.easyearn.poiv2.ui.collect.station.AuditInfoRequest
import com.tencent.easyearn.poiv2.ui.collect.station.BusLineInfo
import com.tencent.easyearn.poiv2.ui.collect.station.BusStationLineInfo
import com.tencent.easyearn.poiv2.ui.collect.station.LineInfoRequest

import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

object PoiRemoteRepository {

    /**
     * notNull makes any read before assignment throw; init assigns it before any function of the
     * object can run.
     */
    private var apiServices: PoiRepoApi by Delegates.notNull()

    init {
        // BASIC logs only the request line and the response status, never the headers added by
        // TokenInterceptor.
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
        // Interceptors run in the order they are added, so the logging interceptor sees each
        // request after TokenInterceptor has handled it.
        val okHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(TokenInterceptor())
            .addInterceptor(logging)
            .build()
        // @formatter:off
        apiServices = Retrofit.Builder()
            .baseUrl(ApiConfig.newRouteHttpUrl()!!)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PoiRepoApi::class.java)
        // @formatter:on
    }

    /**
     * Retrofit turns a non-2xx reply or a network failure into an exception thrown here, not into
     * a null result.
     */
    suspend fun getStationRemoteData(taskId: String): BusLineInfo {
        val requestBody = LineInfoRequest(CommonInfo.build(), taskId)
        return apiServices.getStationData(requestBody)
    }

    suspend fun getStationResult(orderId: String): BusStationLineInfo {
        val requestBody = AuditInfoRequest(CommonInfo.build(), orderId)
        return apiServices.getStationResult(requestBody)
    }

    // 先按旧路径下载审核结果，取不到再按 ishare 路径下载
    fun getStationAuditResult(taskId: String): BusStationLineInfo? {
        val openid = AccountInfo.getUserOpenId()
        // For openid u1 and task t9 this key is u1/t9/audit_json.json, and oldKey is
        // easyearn/poi/u1/t9/audit_json.json.
        val iShareKey = "$openid/$taskId/audit_json.json"
        val oldKey = "easyearn/poi/" + AccountInfo.getUserOpenId() + "/" + taskId + "/audit_json.json"
        var json = CosV5Factory.getFileInfoByScene(
            "user_download",
            mapOf("id" to taskId), oldKey
        )
        // Only an empty result from the first lookup triggers the second one.
        if (json.isEmpty()) {
            json = CosV5Factory.getFileInfoByScene(
                "ishare_download", mapOf("id" to taskId), iShareKey
            )
        }

        // Null means neither key returned any text; malformed JSON makes Gson throw instead.
        return if (json.isNotEmpty()) Gson().fromJson(
            json, BusStationLineInfo::class.java
        ) else null

    }

    suspend fun checkIsNewUser(): ResponseData {
        val requestBody = BaseRequest(CommonInfo.build())
        return apiServices.checkIsNewUser(requestBody)
    }
}
