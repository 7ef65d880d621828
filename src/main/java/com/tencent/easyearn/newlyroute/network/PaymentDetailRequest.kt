package com.tencent.easyearn.newlyroute.network

/**
 * 订单结算明细展示
 */
class PaymentDetailRequest(
    base: CommonInfo,
    val orderId: String
) : BaseRequest(base)
