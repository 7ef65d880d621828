/*
 * Holds the task item for the real-time bus record screen and loads its station record lazily.
 * init marks a station that has not been collected as collecting, both in memory and in storage.
 */
package com.tencent.easyearn.bus.ui.rt

import androidx.lifecycle.ViewModel

import com.tencent.easyearn.bus.model.BusDetailItem
import com.tencent.easyearn.bus.persistence.data.RTStationItem
import com.tencent.easyearn.bus.persistence.repo.RTStationItemRepository

/**
 * 公交实时质量采集viewModel
 */
class BusRTRecordViewModel : ViewModel() {
    companion object {
        const val TAG = "BusRTCollectViewModel"
    }

    var busDetailItem: BusDetailItem = BusDetailItem()

    /**
     * Read once on first access, so busDetailItem must be assigned first, which init does.
     */
    val rtStationItem: RTStationItem by lazy {
        RTStationItemRepository.queryByStationId(
            busDetailItem.orderId, busDetailItem.stationId
        )
    }

    fun init(item: BusDetailItem) {
        this.busDetailItem = item
        // 0: not collected yet, 1: collecting
        if (rtStationItem.collectState == 0) {
            rtStationItem.collectState = 1
            RTStationItemRepository.updateCollectState(
                busDetailItem.orderId, busDetailItem.stationId, 1
            )
        }
    }
}
