/*
 * Builds a real-time bus request from "1" and the given line item, then suspends until the network
 * fetch returns; the self variant passes "0".
 */
package com.tencent.easyearn.bus.ui.fragment

import com.tencent.easyearn.bus.network.RtBusTaskNetwork
import com.tencent.easyearn.bus.network.service.data.RealTimeBusRsp
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem

suspend fun BusRTCheckInFragment.fetchHorizontalEvaluationRsp(item: RTBusLineItem): RealTimeBusRsp {
    return RtBusTaskNetwork.fetchRTBusInfo(viewModel.getRealTimeBusReq("1",item))
}
