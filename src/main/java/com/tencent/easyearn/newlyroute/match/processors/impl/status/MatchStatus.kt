/*
 * Global match states that MatchStatusProcessor derives from per-point PointStatus values through
 * its statusMap.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.status

enum class MatchStatus {
    /**
     * 偏离状态
     */
    OUT,

    /**
     * 任务匹配状态
     */
    TASK,

    /**
     * 偏航状态
     */
    YAW,

    /**
     * 可能路网新增
     */
    MAYBE_NEW,

    /**
     * 路网新增
     */
    NEW,

    /**
     * 停车状态
     */
    PARKED,
}
