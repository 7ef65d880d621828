/*
 * Wraps the real-time bus endpoints of ApiRepository's realTimeBusApi as suspend calls that return
 * a response instead of throwing an ordinary Exception. Each call logs its request as JSON, awaits
 * the API, and on an Exception reports it to FeedBack under Module.BUS with the endpoint path,
 * logs the stack trace and builds a failure response locally. The object holds no state besides
 * its log tag, so calls need no order.
 */
package com.tencent.easyearn.bus.network

import com.google.gson.Gson
import com.tencent.easyearn.bus.model.rt.AccurateAtaTimeContrastData
import com.tencent.easyearn.bus.model.rt.AccurateAtaTimeData
import com.tencent.easyearn.bus.model.rt.RTBusEtaDataContrastReq
import com.tencent.easyearn.bus.model.rt.RTBusEtaDataReq
import com.tencent.easyearn.bus.network.service.ApiRepository
import com.tencent.easyearn.bus.network.service.data.RTBaseResponse
import com.tencent.easyearn.bus.network.service.data.RealTimeBusReq
import com.tencent.easyearn.bus.network.service.data.RealTimeBusRsp
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module

object RtBusTaskNetwork {

    const val TAG = "RtBusTaskNetwork"

    /**
     * Logged as a horizontal evaluation, so it pairs with addRtBusEtaDataContrast below, as
     * accurateAtaTime pairs with addRtBusEtaData.
     */
    suspend fun accurateAtaTimeContrast(req: AccurateAtaTimeContrastData): RTBaseResponse {
        LogUtils.d(TAG, "horizontal evaluation req:" + Gson().toJson(req))
        return try {
            ApiRepository.getInstance().realTimeBusApi.accurateAtaTimeContrast(req)
        } catch (e: Exception) {
            FeedBack.report(e, Module.BUS, "v1/rtBusEtaDataContrast/accurateAtaTimeContrast")
            LogUtils.d(TAG, e.stackTraceToString())
            // The fallback carries -1 and the exception text, so callers must check that code
            // rather than catch anything.
            RTBaseResponse(-1, e.toString(), "")
        }
    }

    //横向的就是和平台比较 ，自己的实时数据对比系统数据
    suspend fun addRtBusEtaDataContrast(req: RTBusEtaDataContrastReq): RTBaseResponse {
        LogUtils.d(TAG, "horizontal report req:" + Gson().toJson(req))
        return try {
            ApiRepository.getInstance().realTimeBusApi.addRtBusEtaDataContrast(req)
        } catch (e: Exception) {
            FeedBack.report(e, Module.BUS, "v1/rtBusEtaDataContrast/addRtBusEtaDataContrast")
            LogUtils.d(TAG, e.stackTraceToString())
            RTBaseResponse(-1, e.toString(), "")
        }
    }

    /**
     * Logged as a self evaluation, the counterpart of the horizontal accurateAtaTimeContrast
     * above.
     */
    suspend fun accurateAtaTime(req: AccurateAtaTimeData): RTBaseResponse {
        LogUtils.d(TAG, "self evaluation req:" + Gson().toJson(req))
        return try {
            ApiRepository.getInstance().realTimeBusApi.accurateAtaTime(req)
        } catch (e: Exception) {
            FeedBack.report(e, Module.BUS, "v1/rtBusEvaluate/accurateAtaTime")
            LogUtils.d(TAG, e.stackTraceToString())
            RTBaseResponse(-1, e.toString(), "")
        }
    }

    suspend fun addRtBusEtaData(req: RTBusEtaDataReq): RTBaseResponse {
        LogUtils.d(TAG, "self report req:" + Gson().toJson(req))
        return try {
            ApiRepository.getInstance().realTimeBusApi.addRtBusEtaData(req)
        } catch (e: Exception) {
            FeedBack.report(e, Module.BUS, "v1/rtBusEvaluate/addRtBusEtaData")
            LogUtils.d(TAG, e.stackTraceToString())
            RTBaseResponse(-1, e.toString(), "")
        }
    }

    suspend fun fetchRTBusInfo(req: RealTimeBusReq): RealTimeBusRsp {
        LogUtils.d(TAG, "jdoe fetch req:" + Gson().toJson(req))
        return try {
            ApiRepository.getInstance().realTimeBusApi.fetchRealTimeBusData(req)
        } catch (e: Exception) {
            FeedBack.report(e, Module.BUS, "mizar/integration/task/getRealBusInfo")
            LogUtils.d(TAG, "jdoe"+e.stackTraceToString())
            // Only the exact string "2" maps to 2; every other value falls back to 1, for example
            // "3" gives 1.
            val etype = if (req.etype == "2") 2 else 1

            // Echoing the request's station and line ids lets the caller tie this failure to the
            // request that produced it.
            RealTimeBusRsp.build(-1, e.toString(), req.station_id, req.line_id, etype)
        }
    }
}
