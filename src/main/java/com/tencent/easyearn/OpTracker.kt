/*
 * Reports red envelope and swell card events through BeaconReporter. Each event's ReportBean is
 * created lazily on first access, then reused. Each report method builds a map of string values
 * and passes it with that bean to BeaconReporter.
 */
package com.tencent.easyearn

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.ReportBean

object OpTracker {

    val singleOpenEnvelope by lazy { ReportBean.getInstance("prize_bonus_single", "任务单独提交抽红包") }
    /**
     * JvmStatic lets Java code call this as a static method on OpTracker.
     */
    @JvmStatic
    fun reportSingleOpenEnvelope(num: Long, isFirst: Int) {
        val kv = HashMap<String, String>()
        // Numbers are sent as their decimal strings; for example, num 5 becomes "5".
        kv["win"] = num.toString()
        kv["first"] = isFirst.toString()
        BeaconReporter.report(singleOpenEnvelope, kv)
    }

    val batchOpenEnvelope by lazy { ReportBean.getInstance("prize_bonus_batch", "任务批量提交抽红包") }
    @JvmStatic
    fun reportBatchOpenEnvelope(num: Long, isFirst: Int, orderNum: Long) {
        val kv = HashMap<String, String>()
        kv["win_num"] = num.toString()
        kv["first"] = isFirst.toString()
        kv["task_num"] = orderNum.toString()
        BeaconReporter.report(batchOpenEnvelope, kv)
    }

    val swell by lazy { ReportBean.getInstance("prize_buff", "获得红包膨胀卡") }
    @JvmStatic
    fun reportSwell(multiple: Double) {
        val kv = HashMap<String, String>()
        // The multiple is sent via Double.toString, so 1.5 becomes "1.5" and 2.0 becomes "2.0".
        kv["buff"] = multiple.toString()
        BeaconReporter.report(swell, kv)
    }

    val useSwell by lazy { ReportBean.getInstance("prize_buff_use", "立即使用膨胀卡") }

}
