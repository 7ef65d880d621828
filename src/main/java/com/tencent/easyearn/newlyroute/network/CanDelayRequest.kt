/*
 * Request body asking whether an order can be delayed, with pid and rate.
 */
package com.tencent.easyearn.newlyroute.network

class CanDelayRequest(
    base: CommonInfo,
    val pid: String,
    val orderId: Long,
    val rate: Float
) : BaseRequest(base)
