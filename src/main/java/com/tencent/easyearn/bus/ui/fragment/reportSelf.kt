/*
 * Reports the fragment's own selfRtResultList through report with its first flag true.
 */
package com.tencent.easyearn.bus.ui.fragment

suspend fun BusRTCheckInFragment.reportSelf(isCheckIn: Boolean) {
    report(true,selfRtResultList, isCheckIn)
}
