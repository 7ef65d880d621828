package com.tencent.easyearn.bus.ui.fragment

import android.view.View
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem
import com.tencent.easyearn.bus.ui.adapter.RTCheckInItemAdapter

class BusRTCheckInFragmentItemClickListener(private val fragment: BusRTCheckInFragment) : RTCheckInItemAdapter.RecyclerItemClickListener {
    override fun onRecyclerViewItemClick(view: View, rtBusLineItem: RTBusLineItem) {
        // Matches on the first line info of each response; a response with an empty lineInfos
        // is skipped.
        val matchedRsp = fragment.selfRtResultList.firstOrNull {
            it.lineInfos.firstOrNull()?.let { info -> info.line_id == rtBusLineItem.lineId } ?: false
        }
        // Seconds until the first real-time bus arrives, 0 when unknown
        val arrivalPointTime = if (matchedRsp == null) {
            0L
        } else {
            when (val arrival = matchedRsp.lineInfos.firstOrNull()?.realBusInfos?.firstOrNull()?.arrival) {
                null -> 0L
                else -> if (arrival.isBlank()) 0L else arrival.toLong()
            }
        }
        // Arrival is in seconds, so it is scaled to milliseconds: an arrival of 120 gives now plus
        // 120000 ms.
        fragment.preProcessCheckIn(rtBusLineItem, System.currentTimeMillis() + arrivalPointTime * 1000)
    }
}
