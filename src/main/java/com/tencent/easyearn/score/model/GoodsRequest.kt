/*
 * Request for a single goods item, identified by goodsId, with common info.
 */
package com.tencent.easyearn.score.model

class GoodsRequest(
    commonInfo: CommonInfo,
    val goodsId: Long
) : BaseRequest(commonInfo)
