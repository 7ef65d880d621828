/*
 * Builds the common base block sent with every mizar JSON request from the app version and the
 * last known device position. BaseRequest takes one in its constructor, and build() reads fresh
 * values on each call, so a request built later carries the position of that later moment.
 */
package com.tencent.easyearn.framework.network

import com.tencent.easyearn.common.logic.appinfo.AppInfo
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager

/**
 * The "base" block every JSON request of the mizar services carries: app version name and code,
 * plus the device position at the time the request was built (latitude in loc_x, longitude in
 * loc_y, as in the route and score modules' CommonInfo).
 */
class BaseInfo(val version: String, val vcode: String, val loc_x: Double = 0.0, val loc_y: Double = 0.0) {
    companion object {
        /**
         * Reads the app version and the location manager's current fix at call time; build one per
         * request. Without a fix yet the position is sent as 0,0.
         */
        @JvmStatic
        fun build(): BaseInfo {
            val app = AppInfo.getInstance()
            val location = EasyEarnLocationManager.getInstance().currentLocation
            return BaseInfo(
                app.versionName ?: "",
                app.version.toString(),
                location?.latitude ?: 0.0,
                location?.longitude ?: 0.0
            )
        }
    }
}
