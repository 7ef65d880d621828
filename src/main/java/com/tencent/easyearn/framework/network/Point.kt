package com.tencent.easyearn.framework.network

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager

/**
 * A position sent in JSON requests; x is the latitude and y the longitude, the order BaseInfo uses.
 */
class Point(val x: Double, val y: Double) {
    companion object {
        /**
         * The user's current position from the location manager, 0,0 before the first fix.
         */
        @JvmStatic
        fun build(): Point {
            val location = EasyEarnLocationManager.getInstance().currentLocation
            return Point(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
        }
    }
}
