/*
 * Shared request fields: the app version name, the numeric version code as text, and coordinates,
 * all read from app info and the current location.
 */
package com.tencent.easyearn.newlyroute.network

import com.tencent.easyearn.common.logic.appinfo.AppInfo
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.map.geolocation.TencentLocation

class CommonInfo(val version: String, val vcode: String, val loc_x: Double = 0.0, val loc_y: Double = 0.0) {
    companion object {
        fun build(): CommonInfo {
            val lastLocation: TencentLocation = EasyEarnLocationManager.getInstance().currentLocation
            val version = AppInfo.getInstance().versionName
            val vcode = AppInfo.getInstance().version.toString()
            // loc_x holds latitude and loc_y longitude; the constructor falls back to 0.0 for
            // either only when a caller leaves it out.
            val loc_x = lastLocation.latitude
            val loc_y = lastLocation.longitude
            return CommonInfo(version, vcode, loc_x, loc_y)
        }
    }
}
