package com.tencent.easyearn.newlyroute.network.model

/**
 * 打款明细详情
 *
 */
class PaymentDetail(
        val title: String,
        val desc: String,
        val digital: String
)
