package com.tencent.easyearn.score.exchange

/**
 * 兑换商品结果
 */
data class ExchangeResponse(
    val code: Int,
    val msg: String,
    val data: ExchangeGoodsDetail
)
