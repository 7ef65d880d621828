package com.tencent.easyearn.newlyroute.network.model

/**
 * 质检轨迹信息（某段轨迹是否违规）
 *
 */
class ErrorTrackInfo(
        val startIndex: Int,
        val endIndex: Int,
        val flag: Int
)
