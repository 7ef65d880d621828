/*
 * Holds one track point: position, GPS provider and quality, and system time.
 */
package com.tencent.easyearn.guidepoint.db.data

import androidx.annotation.Keep

@Keep
/**
 * 轨迹点实体结构类
 */
data class GuideTrackEntity(
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var gpsProvider: String = "",
    var gpsQuality: Double = 0.0,
    var systemTime: Long = 0,
)
