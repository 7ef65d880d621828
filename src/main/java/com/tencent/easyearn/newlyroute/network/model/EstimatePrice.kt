package com.tencent.easyearn.newlyroute.network.model

/**
 * 价格预估
 *
 */
class EstimatePrice(
        val estimated_price: List<PriceInfo>
)
