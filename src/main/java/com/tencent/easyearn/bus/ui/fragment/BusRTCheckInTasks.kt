/*
 * Factory functions that wrap fragment operations as suspend lambdas. Some take a CoroutineScope
 * receiver for launching; one takes a line list for a flow collector. Suspend helpers forward to
 * the fragment or to small request and handler objects. Each factory only captures its arguments,
 * and the work starts only when the returned lambda is invoked.
 */
package com.tencent.easyearn.bus.ui.fragment

import com.tencent.easyearn.bus.network.service.data.RTBaseResponse
import com.tencent.easyearn.bus.network.service.data.RealTimeBusRsp
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The pieces of work that BusRTCheckInFragment hands to its coroutine scopes and flow collectors,
 * each one joining the fragment to the step written in its own file in this package.
 */

/**
 * 刷新按钮：按当前的线路重新请求一轮自身数据（isRefresh = true，不上报、不请求横向数据）。
 */
fun refreshTask(fragment: BusRTCheckInFragment): suspend CoroutineScope.() -> Unit = {
    fragment.collectLineData()
}

/**
 * 每 30 秒一次的定时请求：对状态为 1 的线路做一轮完整的请求与上报。
 */
fun onTimeRequest(fragment: BusRTCheckInFragment): suspend CoroutineScope.() -> Unit = {
    requestOnTime(fragment)
}

/**
 * 亲手打卡：先补一轮带打卡标记的请求，再发自身与横向打卡请求，成功后记一次采集并写打卡记录。
 */
fun checkInRequest(
    fragment: BusRTCheckInFragment,
    rtBusLineItem: RTBusLineItem
): suspend CoroutineScope.() -> Unit = {
    requestCheckIn(fragment, rtBusLineItem)
}

/**
 * 对 [list] 里的每条线路跑一轮自身/横向评估请求，见 [PeriodicRequestTask]。
 */
fun periodicRequestData(
    list: List<RTBusLineItem>,
    fragment: BusRTCheckInFragment,
    isRefresh: Boolean,
    isCheckIn: Boolean
): suspend CoroutineScope.() -> Unit = {
    PeriodicRequestTask(list, fragment, isRefresh, isCheckIn)()
}

/**
 * 线路列表每次变化时，按各线路的采集数刷新"结束调查"按钮。
 */
fun checkBtnStateData(fragment: BusRTCheckInFragment): suspend (List<RTBusLineItem>) -> Unit = { list ->
    fragment.updateFinishButtonState(list)
}

/** 自身（腾讯）实时公交数据 */
suspend fun BusRTCheckInFragment.selfEvaluationRsp(item: RTBusLineItem): RealTimeBusRsp =
    fetchSelfEvaluationRsp(item)

/** 横向（对比平台）实时公交数据 */
suspend fun BusRTCheckInFragment.horizontalEvaluationRsp(item: RTBusLineItem): RealTimeBusRsp =
    fetchHorizontalEvaluationRsp(item)

/**
 * 自身一轮结束后上报自身数据；上报成功时更新站点的首次上报时间。
 */
suspend fun updateRecords(fragment: BusRTCheckInFragment, isCheckIn: Boolean) {
    // The self report takes only the check-in flag, unlike finishPeriodicRequest, which also
    // passes the horizontal results.
    fragment.reportSelf(isCheckIn)
}

/**
 * 横向一轮结束后上报整理好的横向数据。
 */
suspend fun finishPeriodicRequest(
    fragment: BusRTCheckInFragment,
    horizontalResultList: CopyOnWriteArrayList<RealTimeBusRsp>,
    isCheckIn: Boolean
) {
    // Iterating a CopyOnWriteArrayList works on a snapshot, so appending to it during the report
    // throws no ConcurrentModificationException.
    fragment.reportHorizontal(horizontalResultList, isCheckIn)
}

/** 自身打卡请求 */
suspend fun BusRTCheckInFragment.requestSelfRsp(item: RTBusLineItem): RTBaseResponse =
    SelfCheckInRequest(this, item)()

/** 横向打卡请求 */
suspend fun BusRTCheckInFragment.requestHorizontalRsp(item: RTBusLineItem): RTBaseResponse =
    HorizontalCheckInRequest(this, item)()

/** 打卡失败：关掉加载框并提示（调用方已切到主线程）。 */
suspend fun requestCheckInFailure(fragment: BusRTCheckInFragment) {
    CheckInFailureHandler(fragment)()
}

/**
 * 采集数加一之后：[collected] 是更新的行数，大于 0 时刷新列表与按钮并提示成功。界面操作放到主线程。
 */
suspend fun requestCheckInCollect(fragment: BusRTCheckInFragment, collected: Int) {
    // withContext suspends the caller until the handler has finished on the main dispatcher, then
    // resumes on the caller's context, so later steps run after the UI update.
    withContext(Dispatchers.Main) {
        CheckInResultHandler(fragment)(collected)
    }
}

/** 打卡记录写入之后：只记日志。 */
fun requestCheckInInsert(inserted: Boolean) {
    // A plain function that neither suspends nor switches threads, so the logger runs on whichever
    // thread calls it.
    InsertRecordLogger()(inserted)
}
