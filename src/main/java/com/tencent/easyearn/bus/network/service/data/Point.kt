package com.tencent.easyearn.bus.network.service.data

/**
 * A position sent to the real-time bus service (the request's bus_location). The property names
 * are the JSON field names.
 */
data class Point(
        val lat: Double, //纬度
        val lng: Double  //经度
) {
    companion object {
        fun build(lat: Double, lng: Double): Point {
            return Point(lat = lat, lng = lng)
        }
    }
}
