package com.tencent.easyearn.newlyroute.match.processors.impl.status

/**
 * 状态需连续判定的次数
 */
internal const val MAX_DECISION_COUNT = 3
