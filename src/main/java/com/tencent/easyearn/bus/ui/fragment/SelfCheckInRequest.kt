/*
 * Builds the self check-in request for one bus line item, logs it as JSON, and returns the
 * response from accurateAtaTime.
 */
package com.tencent.easyearn.bus.ui.fragment

import com.tencent.easyearn.bus.network.RtBusTaskNetwork
import com.tencent.easyearn.bus.network.service.data.RTBaseResponse
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils

class SelfCheckInRequest(
    private val fragment: BusRTCheckInFragment,
    private val rtBusLineItem: RTBusLineItem
) {
    suspend operator fun invoke(): RTBaseResponse {
        LogUtils.d(
            "luclv",
            "self evaluation req:${JsonUtil.objectToJson(fragment.buildSelfCheckInReq(rtBusLineItem))}"
        )
        // buildSelfCheckInReq runs again here rather than reusing the request that was logged.
        return RtBusTaskNetwork.accurateAtaTime(fragment.buildSelfCheckInReq(rtBusLineItem))
    }
}
