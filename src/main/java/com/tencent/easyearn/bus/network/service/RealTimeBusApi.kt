/*
 * Declares the suspend POST endpoints of the real-time bus service, which ApiRepository turns into
 * a Retrofit proxy, along with integer result codes.
 */
package com.tencent.easyearn.bus.network.service

import com.tencent.easyearn.bus.model.rt.AccurateAtaTimeContrastData
import com.tencent.easyearn.bus.model.rt.AccurateAtaTimeData
import com.tencent.easyearn.bus.model.rt.RTBusEtaDataContrastReq
import com.tencent.easyearn.bus.model.rt.RTBusEtaDataReq
import com.tencent.easyearn.bus.network.service.data.RTBaseResponse
import com.tencent.easyearn.bus.network.service.data.RealTimeBusReq
import com.tencent.easyearn.bus.network.service.data.RealTimeBusRsp
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface RealTimeBusApi {
    /**
     * 实时公交: 获取实时公交定位信息
     */
    @POST("mizar/integration/task/getRealBusInfo")
    suspend fun fetchRealTimeBusData(@Body req: RealTimeBusReq): RealTimeBusRsp

    /**
     * Each of the four upload calls sets a JSON content type explicitly and returns the shared
     * RTBaseResponse envelope. fetchRealTimeBusData relies on the Gson converter's default JSON
     * media type instead.
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("mizar/integration/task/addRtBusEtaData")
    suspend fun addRtBusEtaData(@Body req: RTBusEtaDataReq): RTBaseResponse

    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("mizar/integration/task/addRtBusEtaDataContrast")
    suspend fun addRtBusEtaDataContrast(@Body req: RTBusEtaDataContrastReq): RTBaseResponse

    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("mizar/integration/task/accurateAtaTime")
    suspend fun accurateAtaTime(@Body req: AccurateAtaTimeData): RTBaseResponse

    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("mizar/integration/task/accurateAtaTimeContrast")
    suspend fun accurateAtaTimeContrast(@Body req: AccurateAtaTimeContrastData): RTBaseResponse

    /**
     * The codes fall in two thousand-blocks. In the 2000 block, HORI_OK comes first, 2001 and 2002
     * are further OK variants and 2003 is the failure. In the 3000 block, SELF_OK comes first and
     * 3001 and 3002 are failures.
     */
    companion object {
        //错误码定义
        const val HORI_OK = 2000

        const val HORI_TENCENT_OK = 2001
        const val HORI_AMAP_OK = 2002
        const val HORI_FAIL = 2003

        const val SELF_OK = 3000

        const val SELF_FAIL_ETA = 3001
        const val SELF_FAIL_STATION_ID = 3002
    }
}
