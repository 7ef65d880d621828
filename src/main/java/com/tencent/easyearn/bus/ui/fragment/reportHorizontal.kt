/*
 * Reports a caller-supplied list of horizontal results through report with its first flag false,
 * unlike reportSelf.
 */
package com.tencent.easyearn.bus.ui.fragment

import com.tencent.easyearn.bus.network.service.data.RealTimeBusRsp
import java.util.concurrent.CopyOnWriteArrayList

suspend fun BusRTCheckInFragment.reportHorizontal(
    horizontalRtResultList: CopyOnWriteArrayList<RealTimeBusRsp>,
    isCheckIn: Boolean
) {
    report(false, horizontalRtResultList, isCheckIn)
}
