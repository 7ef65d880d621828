/*
 * Request to delete the exchange order identified by orderId, with common info.
 */
package com.tencent.easyearn.score.model

class ExchangeDeleteRequest(
    commonInfo: CommonInfo,
    val orderId: Long
) : BaseRequest(commonInfo)
