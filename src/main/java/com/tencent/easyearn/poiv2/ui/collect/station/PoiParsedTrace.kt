/*
 * Holds one parsed trace point as an immutable value: position, time strings, sensor and motion
 * readings, and nested PoiResultAddInfo data.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

/**
 * Equality, hashCode and copy cover every field; component functions follow constructor order, so
 * reordering parameters changes destructuring.
 */
data class  PoiParsedTrace (
    val type: Int, val image: String, val lat: Double, val lng: Double,
    val gpsTime: String, val datetime: String,
    val accuracy: Float, val angle: Float, val faceAngle: Float, val errorType: Int,
    val gpsQuality: Int, val gps_provider: String, val speed: Float, val alt: Float,
    val cheat: Int, val direction: Float, val deltaAngle: Float, val deltaSpeed: Float,
    val main_auxiliary_road: Int,val manual: Int, val motionAlConfidence: String, val motionMainConfidence: Float,
    val motionMainDesc: String, val motionMainType: Int, val motionSubConfidence: Float,
    val motionSubType: Int, val motionSubDesc: String, val motionTime: Long, val offsetIdx: Int,
    val prjDist: Float, val weightValue: Float, val xf_lat: Float, val xf_lng: Float,
    val xf_linkid: String, val track_add_info: PoiResultAddInfo

)
