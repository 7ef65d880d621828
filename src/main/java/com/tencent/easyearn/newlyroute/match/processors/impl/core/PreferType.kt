package com.tencent.easyearn.newlyroute.match.processors.impl.core

/**
 * The match preference. (主辅偏好)
 */
enum class PreferType {
    /**
     * 无道路偏好
     */
    NONE,
    /**
     * 偏好主道
     */
    MAIN,
    /**
     * 偏好辅道
     */
    AUXILIARY
}
