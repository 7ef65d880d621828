/*
 * Runs a check-in for one driver item: it starts a periodic request, fetches the self and
 * horizontal evaluation responses in turn, and logs both. A nonzero self error code is reported to
 * feedback and handled by the failure callback on the main thread. Otherwise the collect count is
 * updated and a check-in record is inserted, each flow feeding its own callback. A nonzero
 * horizontal error code is only reported.
 */
package com.tencent.easyearn.bus.ui.fragment

import com.tencent.easyearn.bus.persistence.data.RTBusLineItem
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.MsgType
import com.tencent.easyearn.util.feedback.Module
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

suspend fun CoroutineScope.requestCheckIn(
    instance: BusRTCheckInFragment,
    driverItem: RTBusLineItem
) {
    instance.periodicRequest(listOf(driverItem), false, true)
    val selfDeferred = async {
        instance.requestSelfRsp(driverItem)
    }
    val selfEvaluationRsp = selfDeferred.await()
    // The self request is awaited before this one starts, so the two calls never overlap.
    val horizontalDeferred = async {
        instance.requestHorizontalRsp(driverItem)
    }
    val horizontalEvaluationRsp = horizontalDeferred.await()
    LogUtils.d(
        "rtbus_debug",
        "self evaluation rsp:${JsonUtil.objectToJson(selfEvaluationRsp)}"
    )
    // Zero means success; any other code takes the failure branch.
    if (selfEvaluationRsp.errorCode != 0) {
        LogUtils.d(
            "BusRTCheckInFragment",
            "check in self report failed: ${selfEvaluationRsp.errorCode}${selfEvaluationRsp.msg}"
        )
        FeedBack.report(
            selfEvaluationRsp.errorCode.toString(), MsgType.NETWORK,
            Module.BUS, "v1/rtBusEvaluate/accurateAtaTime"
        )
        withContext(Dispatchers.Main) {
            requestCheckInFailure(instance)
        }
    } else {
        instance.viewModel.updateBusLineCollectCount(
            driverItem.orderId,
            driverItem.stationId, driverItem.lineId
        ).flowOn(Dispatchers.Default)
            .flowOn(Dispatchers.Main)
            .collectLatest { collected ->
                requestCheckInCollect(instance, collected)
        }
        // Runs only after the count flow completes, because collectLatest suspends until its flow
        // ends.
        instance.viewModel.insertCheckInRecord(driverItem).flowOn(Dispatchers.Default)
            .flowOn(Dispatchers.Main)
            .collectLatest {
                requestCheckInInsert(it)
            }


    }
    LogUtils.d(
        "rtbus_debug",
        "horizontal evaluation rsp:${JsonUtil.objectToJson(horizontalEvaluationRsp)}"
    )
    // A horizontal failure is reported but does not change the check-in outcome.
    if (horizontalEvaluationRsp.errorCode != 0) {
        FeedBack.report(
            horizontalEvaluationRsp.errorCode.toString(), MsgType.NETWORK,
            Module.BUS, "v1/rtBusEtaDataContrast/accurateAtaTimeContrast"
        )
    }
}
