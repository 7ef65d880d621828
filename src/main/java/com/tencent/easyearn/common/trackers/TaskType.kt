/*
 * Lists the task kinds and the integer code for each one.
 */
package com.tencent.easyearn.common.trackers

// 任务类型
enum class TaskType(val value: Int) {
    POI(0),
    ROUTE(1)
}
