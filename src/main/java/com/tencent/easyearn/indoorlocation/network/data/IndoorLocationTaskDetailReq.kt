/*
 * Defines the request for an indoor location task's detail, which pairs order and source
 * identifiers and a main type with a common block. CommonInfo.build() fills that common block from
 * the current device location and the app version info.
 */
package com.tencent.easyearn.indoorlocation.network.data

import com.tencent.easyearn.common.logic.appinfo.AppInfo
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.map.geolocation.TencentLocation

data class IndoorLocationTaskDetailReq(
    val order_id: Long,
    val source_id: String,
    val main_type: Int,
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
                // build() reads the location manager's current location each time it is called, so
                // the coordinates reflect that moment; module_id is always set to 2.
                val location: TencentLocation = EasyEarnLocationManager.getInstance().currentLocation
                val versionName: String = AppInfo.getInstance().versionName
                // vcode is the numeric app version turned into a string, while version carries the
                // version name.
                val vcode = AppInfo.getInstance().version.toString()

                // loc_x carries the latitude, loc_y the longitude
                return CommonInfo(
                    versionName,
                    vcode,
                    location.latitude,
                    location.longitude,
                    2
                )
            }
        }
    }


}
