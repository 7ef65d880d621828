package com.tencent.easyearn.newlyroute.network.model

/**
 * 打款明细
 *
 */
class PaymentInfo(
        val totalPrice: String,
        val detail: List<PaymentDetail>
        )
