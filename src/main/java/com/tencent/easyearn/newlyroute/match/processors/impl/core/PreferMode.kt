package com.tencent.easyearn.newlyroute.match.processors.impl.core

/**
 * 匹配偏好模式。
 */
enum class PreferMode {
    // 不进行选择
    NONE,
    // 提供选择，由用户确定
    SUGGESTION,
    // 强制选择，由用户确定。
    CONFIRMED
}
