/*
 * Mutable match settings: a task type from the companion constants, a scatter-filter switch, and a
 * detection radius.
 */
package com.tencent.easyearn.newlyroute.match.settings

data class MatchOption(
    //任务类型
    var taskType: Int = TASK_TYPE_DEFAULT,
    var isEnableScatterFilter: Boolean = false,
    var detectRadius: Float = 315F //detect radius
) {
    companion object {
        const val TASK_TYPE_DEFAULT = 0
        const val TASK_TYPE_SCATTER = 3
    }
}
