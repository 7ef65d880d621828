/*
 * Request body that pairs a pid with shared client info: the app version name, the numeric version
 * code as text, and the current location. CommonInfo.build() reads the app-info and location
 * singletons each time it is called, so every request carries the latest values. Module id is
 * always set to 2.
 */
package com.tencent.easyearn.indoorlocation.network.data

import com.tencent.easyearn.common.logic.appinfo.AppInfo
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.map.geolocation.TencentLocation

data class TaskCommonInfoReq(
    val pid: Long,
    val common: CommonInfo
) {
    data class CommonInfo(
        val version: String,
        val vcode: String,
        val loc_x: Double = 0.0,
        val loc_y: Double = 0.0,
        val module_id: Int
    ) {
        companion object {
            fun build(): CommonInfo {
                // The Java result is assigned to a non-null Kotlin type, so Kotlin throws here if
                // the manager returns null.
                val tencentLocation: TencentLocation = EasyEarnLocationManager.getInstance().currentLocation
                // Arguments are positional: latitude fills loc_x and longitude fills loc_y.
                return CommonInfo(
                    AppInfo.getInstance().versionName,
                    AppInfo.getInstance().version.toString(),
                    tencentLocation.latitude,
                    tencentLocation.longitude,
                    2
                )
            }
        }
    }
}
