/*
 * Request for the details of one exchange order, identified by orderId.
 */
package com.tencent.easyearn.score.model

class ExchangeDetailRequest(
    commonInfo: CommonInfo,
    val orderId: Long
) : BaseRequest(commonInfo)
