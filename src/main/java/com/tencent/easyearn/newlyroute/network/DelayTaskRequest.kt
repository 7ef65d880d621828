/*
 * Request body for delaying an order's task, identified by pid and order id.
 */
package com.tencent.easyearn.newlyroute.network

class DelayTaskRequest(
    base: CommonInfo,
    val pid: String,
    val orderId: Long
) : BaseRequest(base)
