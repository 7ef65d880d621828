/*
 * One row of exchange history, with a flag derived from its status code.
 */
package com.tencent.easyearn.score.exchange

/**
 * 兑换记录
 */
class ExchangeRecord(
    val orderId: Long,
    val name: String,
    val createTime: String,
    val score: Int,
    val orderStatus: Int
) {
    /**
     * Only SUCCESS (2) or FAILED (3) give true. Any other code, including unknown ones that map to
     * null, gives false, so 1 gives false.
     */
    val isDeletable: Boolean
        get() = when (ExchangeState.valueOf(orderStatus)) {
            ExchangeState.SUCCESS, ExchangeState.FAILED -> true
            else -> false
        }
}
