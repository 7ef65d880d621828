package com.tencent.easyearn.common.logic.exam

/**
 * 任务类型
 */
enum class TaskType(val value:Int) {
    /**
     * Task type codes: 1 is a route task and 2 is a walk task.
     */
    ROUTE(1), // 路线任务
    WALK(2)   // 步道任务
}
