/*
 * Wraps a single lottery ID in a data class.
 */
package com.tencent.easyearn.event

data class LotteryData(
        val lottery_id: Int
)
