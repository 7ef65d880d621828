/*
 * Holds a task record's fields, with text defaulting to empty strings and numbers to 0, plus
 * companion helpers for its position. The result of getLatLng can be passed to getDistance, and
 * both helpers read the device's current location from EasyEarnLocationManager.
 */
package com.tencent.easyearn.common.param

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class H5DetailItem {
    val activityId: String = ""
    val openid: String = ""
    val name: String = ""
    val pid: String = ""
    val assignTime: String = ""
    val operator: String = ""
    val user_id: String = ""
    val source_id: String = ""
    val task_pos: String = ""
    var source_type: Int = 0
        private set
    var state: Int = 0
        private set
    var price: Int = 0
        private set
    var sub_type: Int = 0
        private set
    var canAccept: Int = 0
        private set

    companion object {

        // Parses "(lng lat)" from the task position; falls back to the current location on any failure.
        @JvmStatic
        fun getLatLng(taskPos: String): LatLng {
            try {
                // Takes the text between the first "(" and the first ")"; if ")" is missing,
                // indexOf gives -1, substring throws, and the catch returns the current location
                // instead.
                val posValue = taskPos.substring(taskPos.indexOf("(") + 1, taskPos.indexOf(")"))
                val latLngArray = posValue.split(" ".toRegex()).toTypedArray()
                // The first token is longitude and the second is latitude, so "(116.3 39.9)"
                // yields LatLng(39.9, 116.3).
                val lat = java.lang.Double.parseDouble(latLngArray[1])
                val lng = java.lang.Double.parseDouble(latLngArray[0])
                return LatLng(lat, lng)
            } catch (e: Exception) {
                val currentLocation = EasyEarnLocationManager.getInstance().currentLocation
                return LatLng(currentLocation.latitude, currentLocation.longitude)
            }

        }

        @JvmStatic
        fun getDistance(taskPos: LatLng): Double {
            val currentLocation = EasyEarnLocationManager.getInstance().currentLocation
            // Divides the DistanceUtils result by 1000, so a result of 2500 returns 2.5.
            return DistanceUtils.getDistance(LatLng(currentLocation.latitude, currentLocation.longitude), taskPos) / 1000
        }
    }
}
