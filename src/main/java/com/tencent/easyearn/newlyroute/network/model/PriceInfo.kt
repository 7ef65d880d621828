package com.tencent.easyearn.newlyroute.network.model

/**
 * 价格详情
 *
 */
class PriceInfo(
        val key: String,
        val name: String,
        val value: String,
        val visible: Boolean,
        val highlight: Boolean
)
