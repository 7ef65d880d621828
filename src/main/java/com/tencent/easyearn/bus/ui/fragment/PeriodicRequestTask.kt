/*
 * Runs one round of real-time bus evaluation for a list of line items on the IO dispatcher. Self
 * evaluations for all items run concurrently, and the fragment's selfRtResultList is rebuilt only
 * after every one returns. A refresh stops there with a network-dependent toast. Otherwise record
 * updating starts in a child coroutine while horizontal evaluations run concurrently, and their
 * results go to finishPeriodicRequest. The viewModel gets every raw response, flagged true for
 * self and false for horizontal.
 */
package com.tencent.easyearn.bus.ui.fragment

import com.tencent.easyearn.bus.network.service.data.RealTimeBusRsp
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.common.util.ToastUtil

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PeriodicRequestTask(
    private val list: List<RTBusLineItem>,
    private val fragment: BusRTCheckInFragment,
    private val isRefresh: Boolean,
    private val isCheckIn: Boolean
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val selfRtResultDeferred = mutableListOf<Deferred<RealTimeBusRsp>>()
            list.forEach {
                selfRtResultDeferred.add(async {
                    fragment.selfEvaluationRsp(it)
                })
            }
            // awaitAll returns results in the order of list, and throws if any request fails,
            // which ends the round.
            val selfRtResults = selfRtResultDeferred.awaitAll()
            // Cleared only after all responses arrive, so the previous results stay in the list
            // while requests are pending.
            fragment.selfRtResultList.clear()
            selfRtResults.forEach { rsp ->
                LogUtils.d("luclv", "self rsp:${JsonUtil.objectToJson(rsp)}")
                var selfRealTimeRsp: RealTimeBusRsp
                // Code 3000 keeps the response as it is. Any other code is replaced by an invalid
                // placeholder built from the first line id.
                if (rsp.code == 3000) {
                    selfRealTimeRsp = rsp
                    fragment.viewModel.updateLineInfo(rsp, true)
                } else {
                    try {
                        fragment.viewModel.updateLineInfo(rsp, true)
                        selfRealTimeRsp =
                            fragment.buildSelfInvalidData(rsp.lineInfos.first().line_id)
                    } catch (exception: Exception) {
                        fragment.viewModel.updateLineInfo(rsp, true)
                        selfRealTimeRsp = fragment.buildSelfInvalidData("")
                    }
                }
                fragment.selfRtResultList.add(selfRealTimeRsp)
            }
            fragment.updateList()

            if (isRefresh) {
                if (NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.toastStr("刷新成功")
                } else {
                    ToastUtil.toastStr("请检查网络")
                }
                fragment.refreshDialog.dismiss()
                // Leaves withContext early, so a refresh skips record updates and horizontal
                // evaluation.
                return@withContext
            }
            // Runs alongside the horizontal requests below, and withContext waits for it before
            // returning.
            launch {
                updateRecords(fragment, isCheckIn)
            }
            val horizontalResultDeferred = mutableListOf<Deferred<RealTimeBusRsp>>()
            val horizontalResultList = CopyOnWriteArrayList<RealTimeBusRsp>()
            list.forEach {
                horizontalResultDeferred.add(async {
                    fragment.horizontalEvaluationRsp(it)
                })
            }
            val horizontalRtResult = horizontalResultDeferred.awaitAll()
            horizontalRtResult.forEach { rsp ->
                LogUtils.d("luclv", "hori rsp${JsonUtil.objectToJson(rsp)}")
                val locationRealTimeRsp: RealTimeBusRsp
                // Code 2000 marks a usable response. Other codes go through buildHorizontalData.
                if (rsp.code == 2000) {
                    locationRealTimeRsp = rsp
                    fragment.viewModel.updateLineInfo(rsp, false)
                } else {
                    fragment.viewModel.updateLineInfo(rsp, false)
                    locationRealTimeRsp = fragment.buildHorizontalData(rsp)
                }
                horizontalResultList.add(locationRealTimeRsp)
            }
            launch {
                finishPeriodicRequest(fragment, horizontalResultList, isCheckIn)
            }
        }
    }
}
