/*
 * Measures the seconds from reset until the first task acceptance and reports that time once
 * through BeaconReporter. Call reset first: otherwise startTime stays 0 and the elapsed time
 * counts from the epoch. After a report, isReported blocks further reports until reset clears it.
 */
package com.tencent.easyearn.common.logic.beacon

import java.util.HashMap

/**
 * 用于用户行为的上报
 */
object UserTaskTracker {

    // 计时起点的时间戳
    private var startTime: Long = 0

    private var isReported: Boolean = false

    private val firstAcceptTaskTime: ReportBean =
        ReportBean.getInstance("task_first_accept_time", "第一次领取任务花费的时间")

    /**
     * 重置用户操作时间
     */
    fun reset() {
        startTime = System.currentTimeMillis()
        isReported = false
    }

    /**
     * 上报用户第一次接单花费的时间（秒），只上报一次
     */
    fun reportfirstAcceptTaskTime(taskType: String) {
        if (isReported) {
            return
        }
        isReported = true
        val map = HashMap<String, String>().apply {
            put("task_type", taskType)
            // Integer division truncates, so 2,999 ms is reported as 1.
            put("first_time", "${(System.currentTimeMillis() - startTime) / 1000}")
        }
        BeaconReporter.report(firstAcceptTaskTime, map)
    }

}
