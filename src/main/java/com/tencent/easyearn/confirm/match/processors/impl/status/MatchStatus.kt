package com.tencent.easyearn.confirm.match.processors.impl.status

enum class MatchStatus {

    // 在轨迹外
    OUT,

    // 在追踪轨迹状态, 允许偏航
    TASK,

    // 偏航状态, 若新路的点, 则全局状态为 MAYBE_NEW
    YAW,

    // 疑似新路状态
    MAYBE_NEW,

    /**
     * Entered at once whenever the point is IN_NEW.
     */
    NEW,

    // 停车状态
    PARKED
}
