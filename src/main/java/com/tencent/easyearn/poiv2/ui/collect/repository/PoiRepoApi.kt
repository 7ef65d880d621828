/*
 * Declares the Retrofit endpoints that PoiRemoteRepository calls. Each suspend function posts its
 * request object as a JSON body and decodes the reply into the declared type. The paths start with
 * a slash, so Retrofit resolves them from the host root of the base URL and drops any path the
 * base URL has.
 */
package com.tencent.easyearn.poiv2.ui.collect.repository

import com.tencent.easyearn.poiv2.network.service.BaseRequest
import com.tencent.easyearn.poiv2.ui.collect.station.AuditInfoRequest
import com.tencent.easyearn.poiv2.ui.collect.station.BusLineInfo
import com.tencent.easyearn.poiv2.ui.collect.station.BusStationLineInfo
import com.tencent.easyearn.poiv2.ui.collect.station.LineInfoRequest

import retrofit2.http.Body
import retrofit2.http.POST

internal interface PoiRepoApi {

    @POST("/mizar/integration/task/busStationLineInfo")
    suspend fun getStationData(@Body request: LineInfoRequest): BusLineInfo

    @POST("/mizar/integration/task/busStationLineCheckedInfo")
    suspend fun getStationResult(@Body request: AuditInfoRequest): BusStationLineInfo

    @POST("/mizar/integration/user/poiCollectIsNewUser")
    suspend fun checkIsNewUser(@Body request: BaseRequest): ResponseData
}
