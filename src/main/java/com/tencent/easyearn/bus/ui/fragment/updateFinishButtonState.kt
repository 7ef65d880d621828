/*
 * Turns the finish-evaluation button on only when every line has collected at least one bus, and
 * off otherwise.
 */
package com.tencent.easyearn.bus.ui.fragment

import android.widget.Button
import com.tencent.easyearn.bus.R
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem

fun BusRTCheckInFragment.updateFinishButtonState(list: List<RTBusLineItem>) {
    // 判断是否所有线路均已满足完成条件
    var isAllSatisCon = true
    // Any line with collectBusCount below 1 turns the button off, so counts [2, 0] leave it off;
    // an empty list keeps the flag true and turns it on.
    list.forEach { rtBusLineItem ->
        if (rtBusLineItem.collectBusCount < 1) {
            isAllSatisCon = false
            requireView().findViewById<Button>(R.id.finishEvaluationBtn).isClickable = false
            requireView().findViewById<Button>(R.id.finishEvaluationBtn).isEnabled = false
        }
    }
    // 若都满足，则把按钮激活
    if (isAllSatisCon) {
        requireView().findViewById<Button>(R.id.finishEvaluationBtn).isClickable = true
        requireView().findViewById<Button>(R.id.finishEvaluationBtn).isEnabled = true
    }
}
