/*
 * Declares one Retrofit endpoint that posts a MapListRequest as the request body and emits the
 * parsed MapListResponse through an RxJava Observable.
 */
package com.tencent.easyearn.walk.network.api

import com.tencent.easyearn.walk.entity.MapListRequest
import com.tencent.easyearn.walk.network.MapListResponse

import retrofit2.http.Body
import retrofit2.http.POST

import rx.Observable

interface WalkNewApi {
    @POST("/mizar/integration/task/getMapInfo")
    fun getMapList(@Body request: MapListRequest): Observable<MapListResponse>
}
