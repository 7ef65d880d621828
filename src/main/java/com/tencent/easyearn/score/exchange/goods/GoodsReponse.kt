/*
 * Wraps one GoodsInfo with the code and msg returned alongside it.
 */
package com.tencent.easyearn.score.exchange.goods

data class GoodsReponse(
    val code: Int,
    val msg: String,
    val data: GoodsInfo
)
