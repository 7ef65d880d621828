/*
 * Result wrapper holding a code, a message and the exchange id.
 */
package com.tencent.easyearn.score.exchange

data class ExchangeResult(
    val code: Int,
    val msg: String,
    val data: ExchangeResultData
)
