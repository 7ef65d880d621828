/*
 * Rect tracks a latitude/longitude bounding box: reset prepares it, include widens it to points,
 * and expand pads it.
 */
package com.tencent.easyearn.confirm.match.entities.basic

import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlin.math.max
import kotlin.math.min

//长方形
data class Rect(
    private var left: Double = 0.0, //左上角
    private var top: Double = 0.0,  //左上角
    private var right: Double = 0.0,    //右下角
    private var bottom: Double = 0.0
) {

    /**
     * Left and bottom start high and right and top start at 0, so include's min and max pull each
     * side in.
     */
    fun reset() {
        left = 100000.0
        bottom = 100000.0
        right = 0.0
        top = 0.0
    }

    /**
     * Top is the larger latitude, so padding raises top and lowers bottom.
     */
    fun expand(delta: Double) {
        left -= delta
        right += delta
        top += delta
        bottom -= delta
    }

    fun include(point: LatLng) {
        left = min(point.longitude, left)
        right = max(point.longitude, right)
        bottom = min(point.latitude, bottom)
        top = max(point.latitude, top)
    }

}
