/*
 * Holds one parsed line entry at a platform, keeping line and platform fields fixed and leaving
 * the stop fields mutable.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

/**
 * Only the first four values are required; the rest default to empty strings, with stopType at -1
 * and is_here and isTask at 1.
 */
data class PoiParsedLineInfo(
    val lineId: String,
    val lineName: String,
    val platformId: String,
    val platformName: String,
    var stopId: String = "",
    var linekey: String = "",
    var stopName: String = "",
    var nextStop: String = "",
    var stopType: Int = -1,
    var startStopName: String = "",
    var endStopName: String = "",
    var is_here: Int = 1,
    var comment: String = "",
    var isTask: Int = 1,
)
