/*
 * Goods exchange request giving goods id, quantity, receiver details and a free-text comment, plus
 * common info.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.score.address.model.ReceiverInfo

class GoodsExchangeRequest(
    commonInfo: CommonInfo,
    val goodsId: Long,
    val exchangeNum: Int,
    val receiverInfo: ReceiverInfo,
    val comment: String
) : BaseRequest(commonInfo)
