package com.tencent.easyearn.poiv2.ui.collect.station

/**
 * 公交线审核信息
 */
data class BusStationLine(
    val check_result: Int,
    val reason: String,
    val line_list: List<BusInfoReview>
)
