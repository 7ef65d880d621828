package com.tencent.easyearn.score.exchange

import com.tencent.easyearn.score.address.model.ReceiverInfo

/**
 * 兑换商品详情
 */
data class ExchangeGoodsDetail(
    val orderId: Long,
    val name: String,
    val createTime: String,
    val status: Int,
    val type: String,
    val deliverNum: String,
    val receiveInfo: ReceiverInfo,
    val adminComment: String
)
