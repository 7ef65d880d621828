package com.tencent.easyearn.poiv2.ui.collect.station

/**
 * 公交审核信息
 */
data class BusStationLineInfo(val code: Int, val msg: String, val data: BusStationLine)
