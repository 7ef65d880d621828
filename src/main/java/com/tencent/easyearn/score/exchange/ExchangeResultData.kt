/*
 * Payload holding the exchange id carried inside ExchangeResult.
 */
package com.tencent.easyearn.score.exchange

data class ExchangeResultData(
    val exchange_id: String
)
