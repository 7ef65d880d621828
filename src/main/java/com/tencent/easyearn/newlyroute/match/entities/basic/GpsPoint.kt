/*
 * Holds one GPS fix: map position, speed, adjustable heading angle, horizontal precision, and
 * vertical precision (default 10.0).
 */
package com.tencent.easyearn.newlyroute.match.entities.basic

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

data class GpsPoint(
        val point: LatLng,
        val speed: Double,
        var angle: Double,
        val precision: Double,
        val vPrecision : Double = 10.0)
