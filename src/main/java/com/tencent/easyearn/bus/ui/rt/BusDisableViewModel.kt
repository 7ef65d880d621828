/*
 * Tracks one station task while its bus lines are marked as disabled or evaluated. init must run
 * first: it stores the detail item, and the lazy rtStationItem query reads the item's orderId and
 * stationId on first access, then marks the station as collecting. updateBusLineDisableState loads
 * a line row, writes the evaluation fields and emits the updated row count. A write that changes
 * at least one row also pushes true into a replaying shared flow that screens observe through
 * asLineDataChangeFlow.
 */
package com.tencent.easyearn.bus.ui.rt

import androidx.lifecycle.ViewModel
import com.tencent.easyearn.bus.model.BusDetailItem
import com.tencent.easyearn.bus.persistence.repo.RTBusLineItemRepository
import com.tencent.easyearn.bus.persistence.repo.RTStationItemRepository
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow

class BusDisableViewModel : ViewModel() {
    companion object {
        const val TAG = "BusRTCollectViewModel"
    }

    var busDetailItem: BusDetailItem = BusDetailItem()
    /**
     * Evaluated once, on first read, with whatever busDetailItem holds then; assigning a new item
     * later does not re-query.
     */
    val rtStationItem by lazy {
        RTStationItemRepository.queryByStationId(
            busDetailItem.orderId,
            busDetailItem.stationId
        )
    }

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends and a collector that subscribes late
     * still receives the latest change signal.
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
        // updated so they agree.
        if (rtStationItem.collectState == 0) {
            rtStationItem.collectState = 1
            RTStationItemRepository.updateCollectState(
                busDetailItem.orderId, busDetailItem.stationId, 1
            )
        }
    }

    fun updateBusLineDisableState(
        orderId: Long,
        stationId: String, lineId: String, evaluate: Int, state: Int, comment: String
    ): Flow<Int> = flow {
        val lineInfo = RTBusLineItemRepository.getLineInfo(orderId, stationId, lineId)
        if (lineInfo == null) {
            // -1 means no row exists for this order, station and line; nothing is written.
            emit(-1)
        } else {
            lineInfo.evaluateFailOption = state
            lineInfo.evaluateFailReason = comment
            lineInfo.evaluateState = evaluate
            val count = RTBusLineItemRepository.updateNoFlow(lineInfo)
            if (count > 0) {
                // 数据发生变化，通知更新
                lineDataChangeFlow.emit(true)
            }
            emit(count)
        }
    }
}
