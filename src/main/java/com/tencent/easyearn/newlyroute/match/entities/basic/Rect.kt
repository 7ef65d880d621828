/*
 * A mutable bounding box in which left/right hold longitudes and top/bottom hold latitudes. Call
 * `reset`, then `fitIn` each point, then optionally `expand`.
 */
package com.tencent.easyearn.newlyroute.match.entities.basic

import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlin.math.max
import kotlin.math.min

data class Rect(
        var left: Double = 0.0,
        var top: Double = 0.0,
        var right: Double = 0.0,
        var bottom: Double = 0.0) {
    /**
     * Sets up an empty box, so the first `fitIn` adopts the point's coordinates. For example,
     * fitting lat 22, lng 113 gives left = right = 113 and top = bottom = 22.
     */
    fun reset() {
        left = 100000.0
        top = 0.0
        right = 0.0
        bottom = 100000.0
    }

    /**
     * Moves every side outward by `offset`, in the same units as the coordinates.
     */
    fun expand(offset: Double) {
        left -= offset
        right += offset
        top += offset
        bottom -= offset
    }

    fun fitIn(point: LatLng) {
        left = min(point.longitude, left)
        right = max(point.longitude, right)
        top = max(point.latitude, top)
        bottom = min(point.latitude, bottom)
    }
}
