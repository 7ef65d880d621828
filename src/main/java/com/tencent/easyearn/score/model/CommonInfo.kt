/*
 * Holds the app version and device coordinates sent with requests; build() fills them from the app
 * info and location singletons, while direct construction defaults both coordinates to 0.0.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.common.logic.appinfo.AppInfo
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.map.geolocation.TencentLocation

class CommonInfo(
    val version: String,
    val vcode: String,
    val loc_x: Double = 0.0,
    val loc_y: Double = 0.0
) {
    companion object {
        /**
         * Reads the current location at call time; loc_x receives latitude, loc_y longitude, and
         * vcode is the numeric version as text.
         */
        fun build(): CommonInfo {
            val location: TencentLocation = EasyEarnLocationManager.getInstance().currentLocation
            return CommonInfo(
                version = AppInfo.getInstance().versionName,
                vcode = AppInfo.getInstance().version.toString(),
                loc_x = location.latitude,
                loc_y = location.longitude
            )
        }
    }
}
