package com.tencent.easyearn.poiv2.ui.collect.station

/**
 * 公交审核信息
 */
data class BusInfoReview(val lineId: String, val status: Int, val reason: String)
