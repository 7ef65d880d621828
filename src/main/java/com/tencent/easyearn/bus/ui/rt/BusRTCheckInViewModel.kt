/*
 * Drives real-time bus check-in for one station task. init must run first: it sets busDetailItem,
 * which the lazy station query and the lazy BusTaskOperator read on first access, and moves the
 * station's collectState from 0 to 1. Platform queries built by getRealTimeBusReq return responses
 * that ProtocolTool converts into report requests and that updateLineInfo stores in the matching
 * line row. updateBusLineCollectCount and updateLineInfo lock the same view model, so their
 * read-modify-write steps on a line row cannot interleave. checkDistance enforces a 200 m radius
 * before shooting, and insertCheckInRecord and finishEvaluation record the check-in and complete
 * the task.
 */
package com.tencent.easyearn.bus.ui.rt

import androidx.lifecycle.ViewModel
import com.tencent.easyearn.bus.controller.BusTaskOperator
import com.tencent.easyearn.bus.model.BusDetailItem
import com.tencent.easyearn.bus.model.rt.RTBusEtaDataContrastReq
import com.tencent.easyearn.bus.model.rt.RTBusEtaDataReq
import com.tencent.easyearn.bus.network.service.data.CommonInfo
import com.tencent.easyearn.bus.network.service.data.Point
import com.tencent.easyearn.bus.network.service.data.RealTimeBusReq
import com.tencent.easyearn.bus.network.service.data.RealTimeBusRsp
import com.tencent.easyearn.bus.persistence.data.LineCheckInItem
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem
import com.tencent.easyearn.bus.persistence.repo.LineCheckInItemRepository
import com.tencent.easyearn.bus.persistence.repo.RTBusLineItemRepository
import com.tencent.easyearn.bus.persistence.repo.RTStationItemRepository
import com.tencent.easyearn.bus.ui.ProtocolTool
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.util.AppInfoUtil
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.map.geolocation.TencentLocation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import rx.Observable

class BusRTCheckInViewModel : ViewModel() {
    companion object {
        const val TAG = "BusRTCollectViewModel"
    }

    var busDetailItem: BusDetailItem = BusDetailItem()
    /**
     * Queried once, on first read, using busDetailItem at that moment; anything that reads this
     * before init binds it to the default item.
     */
    val rtStationItem by lazy {
        RTStationItemRepository.queryByStationId(
            busDetailItem.orderId,
            busDetailItem.stationId
        )
    }
    /**
     * Reads pid, sourceId and orderId when the operator is first used, so it is also fixed by the
     * first access.
     */
    private val busTaskOperator: BusTaskOperator by lazy {
        BusTaskOperator(busDetailItem.pid, busDetailItem.sourceId, busDetailItem.orderId)
    }

    /**
     * Holds only the newest value for new collectors and never suspends an emitter, because
     * DROP_OLDEST applies once the single replay slot is full.
     */
    private val lineDataChangeFlow =
        MutableSharedFlow<Boolean>(
            replay = 1,
            extraBufferCapacity = 0,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val asLineDataChangeFlow: SharedFlow<Boolean> = lineDataChangeFlow.asSharedFlow()

    fun init(item: BusDetailItem) {
        this.busDetailItem = item
        // Only a station still at 0 is moved to 1, and both the cached row and the stored copy are
        // updated.
        if (rtStationItem.collectState == 0) {
            rtStationItem.collectState = 1
            RTStationItemRepository.updateCollectState(
                busDetailItem.orderId, busDetailItem.stationId, 1
            )
        }
    }

    /**
     * 转换为精确到站拍照数据
     */
    fun transferToEtaReq(
        data: RealTimeBusRsp,
        isCheckIn: Boolean
    ): RTBusEtaDataReq {
        // Passes the station row's order, station and last report time along with the response;
        // reading rtStationItem here runs its query if it has not run yet.
        return ProtocolTool.transferToRTBusEtaDataReq(
            data,
            rtStationItem.orderId,
            rtStationItem.stationId,
            rtStationItem.lastReportTime,
            isCheckIn
        )
    }

    /**
     * 转换为精确到站对比数据
     */
    fun transferToEtaContrastReq(
        data: RealTimeBusRsp,
        isCheckIn: Boolean
    ): RTBusEtaDataContrastReq {
        return ProtocolTool.transferToRTBusEtaDataContrastReq(
            data,
            rtStationItem.orderId,
            rtStationItem.stationId,
            rtStationItem.lastReportTime,
            isCheckIn
        )
    }

    fun getRealTimeBusReq(
        eType: String, lineItem: RTBusLineItem
    ): RealTimeBusReq {
        // Location comes from the station row, passed to Point.build as latitude then longitude,
        // while the line fields come from lineItem; eType is passed through unchanged.
        return RealTimeBusReq(
            common = CommonInfo.build(),
            bus_location = Point.build(rtStationItem.lat, rtStationItem.lon),
            cityCode = rtStationItem.cityId,
            keyword = lineItem.lineName,
            line_start = lineItem.startStation,
            line_end = lineItem.terminalStation,
            station_id = lineItem.stationId,
            line_id = lineItem.lineId,
            station_name = rtStationItem.stationName,
            etype = eType
        )
    }

    /**
     * 任务完成
     */
    fun finishEvaluation(): Observable<Int> {
        // Delegates to the lazily built operator, so busDetailItem must already hold the task's
        // pid, sourceId and orderId.
        return busTaskOperator.complete()
    }

    /**
     * 检测当前位置是否到达目标点200m以内
     */
    fun checkDistance(showToast: Boolean): Boolean {
        // 如果是测试调试环境，直接返回true
        if (AppInfoUtil.isTestDebug()) {
            return true
        }
        // Both points are passed to getDistance as longitude first, then latitude.
        val location: TencentLocation = EasyEarnLocationManager.getInstance().currentLocation
        val distance: Double = DistanceUtils.getDistance(
            rtStationItem.lon, rtStationItem.lat,
            location.longitude,
            location.latitude
        )
        // A distance of exactly 200 passes; 200.5 fails and, when showToast is set, shows the
        // too-far message.
        if (distance > 200) {
            if (showToast) {
                ToastUtil.toastStr("距离过远无法拍摄，请走到任务位置200米内开始拍摄")
            }
            return false
        }
        return true
    }

    /**
     * Filters by busDetailItem rather than rtStationItem, so it does not trigger the lazy station
     * query.
     */
    fun queryLineDataByState(state: Int): Flow<List<RTBusLineItem>> {
        return RTBusLineItemRepository.queryByStationIdAndState(
            busDetailItem.orderId,
            busDetailItem.stationId,
            state
        )
    }

    /**
     * 拍摄次数+1
     */
    fun updateBusLineCollectCount(
        orderId: Long, stationId: String, lineId: String
    ): Flow<Int> = flow {
        // Emits -1 for an unknown line, otherwise the row count from the update. The row is read and
        // written under the lock updateLineInfo holds, so a platform refresh can't write back an older count.
        val count = synchronized(this@BusRTCheckInViewModel) {
            val lineInfo = RTBusLineItemRepository.getLineInfo(orderId, stationId, lineId)
            if (lineInfo == null) {
                -1
            } else {
                // For example, a stored count of 2 becomes 3, and getInTime records the moment of
                // this shot.
                lineInfo.collectBusCount += 1
                lineInfo.getInTime = System.currentTimeMillis()
                RTBusLineItemRepository.updateNoFlow(lineInfo)
            }
        }
        emit(count)
    }

    /**
     * 更新lineinfo的平台数据
     */
    @Synchronized
    fun updateLineInfo(rsp: RealTimeBusRsp, isSelf: Boolean) {
        try {
            // Takes the first line with source_type 1; if there is none, first throws
            // NoSuchElementException, which is caught below, and nothing is written.
            val lineId = rsp.lineInfos.first { i ->
                return@first i.source_type == 1
            }.line_id
            val lineInfo = RTBusLineItemRepository.getLineInfo(
                orderId = rtStationItem.orderId,
                stationId = rtStationItem.stationId,
                lineId = lineId
            )
            lineInfo?.let {
                // isSelf chooses which of the two request-time fields gets the current time; the
                // other field keeps its old value.
                if (isSelf) {
                    // 腾讯
                    it.reqTimeByTencent = System.currentTimeMillis()
                } else {
                    // 高德
                    it.reqTimeByAmap = System.currentTimeMillis()
                }

                // The full response is kept on the row as JSON, alongside the fields parsed from
                // it below.
                val jsonRsp = JsonUtil.objectToJson(rsp)
                it.reqBusDetail = jsonRsp
                // Reads the line matched above and its first real bus; an empty list throws and
                // is caught below.
                val leftBusTneCount = rsp.lineInfos.first { i -> i.source_type == 1 }.realBusInfos.first().station_left
                // Text that is not a number falls back to 0; for example, "3" gives 3 and "abc"
                // gives 0.
                it.leftStop = leftBusTneCount.toIntOrNull() ?: 0
                val leftTimes = rsp.lineInfos.first { i -> i.source_type == 1 }.realBusInfos.first().arrival
                it.leftTime = leftTimes.toIntOrNull() ?: 0
                // Saved only when a row was found; if the line is unknown, the response is dropped
                // without notice.
                RTBusLineItemRepository.updateNoFlow(it)
            }
        } catch (e: Exception) {
            // Any exception, such as a missing line or an empty realBusInfos, is logged at debug
            // level and swallowed, so the caller sees no failure.
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }

    /**
     * 插入签到记录
     */
    fun insertCheckInRecord(lineItem: RTBusLineItem): Flow<Boolean> {
        // Copies the identifying fields from the line row and stamps checkInTime with the current
        // time.
        val checkInItem = LineCheckInItem().apply {
            lineId = lineItem.lineId
            lineName = lineItem.lineName
            checkInTime = System.currentTimeMillis()
            startStation = lineItem.startStation
            terminalStation = lineItem.terminalStation
            stationId = lineItem.stationId
            orderId = lineItem.orderId
        }
        // The outcome of the insert is returned as the repository's Boolean flow.
        return LineCheckInItemRepository.insert(checkInItem)
    }
}
