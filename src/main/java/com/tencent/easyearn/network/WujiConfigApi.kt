/*
 * Retrofit contract for GET requests to /api/public/object, with a caller-built map sent as query
 * parameters.
 */
package com.tencent.easyearn.network

import com.google.gson.JsonObject
import com.tencent.easyearn.common.logic.data.ConfigResponseList
import com.tencent.easyearn.common.logic.data.HistoryProtocol

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

import rx.Observable

interface WujiConfigApi {

    /**
     * filter is marked encoded, so it is added to the URL unescaped and the caller must encode it.
     */
    @GET("/api/public/object")
    fun getCommonCollectConfig(
        @QueryMap appInfo: MutableMap<String, String>,
        @Query("filter", encoded = true) filter: String
    ): Observable<JsonObject>

    /**
     * Suspending, so it returns the parsed list directly and throws on failure.
     */
    @GET("/api/public/object")
    suspend fun getHistoryProtocols(
        @QueryMap appInfo: MutableMap<String, String>
    ): ConfigResponseList<HistoryProtocol>
}
