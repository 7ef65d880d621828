/*
 * Builds the app-version and position block that each request carries, reading both from app-wide
 * singletons at the moment build is called, so a block built earlier keeps the values of that
 * moment.
 */
package com.tencent.easyearn.poiv2.network.service

import com.tencent.easyearn.common.logic.appinfo.AppInfo
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager

/**
 * The app and location fields that every POI JSON request carries in its "common" field.
 */
class CommonInfo(val version: String, val vcode: String, val loc_x: Double = 0.0, val loc_y: Double = 0.0) {
    companion object {
        /**
         * Reads the version and the location manager's current fix at call time; with no fix yet
         * the position is sent as 0, 0.
         */
        @JvmStatic
        fun build(): CommonInfo {
            // A missing version name is sent as an empty string rather than null; vcode is the
            // text form of AppInfo's version value.
            val version = AppInfo.getInstance().versionName ?: ""
            val vcode = AppInfo.getInstance().version.toString()
            val lastLocation = EasyEarnLocationManager.getInstance().currentLocation
            // The latitude goes into loc_x and the longitude into loc_y.
            val locX = lastLocation?.latitude ?: 0.0
            val locY = lastLocation?.longitude ?: 0.0
            return CommonInfo(version, vcode, locX, locY)
        }
    }
}
