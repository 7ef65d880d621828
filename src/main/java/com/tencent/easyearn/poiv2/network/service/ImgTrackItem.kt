package com.tencent.easyearn.poiv2.network.service

/**
 * One picture or video of the upload track. The positioning and motion fields default to empty
 * values for records built from stored pictures, which carry none of them. Mixed snake_case and camelCase names are kept as they stand, and
 * renaming one changes any name-based mapping.
 */
data class ImgTrackItem (
    val type: Int,
    val image: String,
    val lat: Double,
    val lng: Double,
    val gpsTime: String,
    val datetime: String,
    val accuracy: Float,
    val angle: Float,
    val faceAngle: Float,
    val errorType: Int,

    val gpsQuality: Int = 0,
    val gps_provider: String = "",

    val speed: Float = 0f,
    val alt: Float = 0f,
    val cheat: Int = 0,
    val direction: Float = 0f,


    val deltaAngle: Float = 0f,
    val deltaSpeed: Float = 0f,
    val main_auxiliary_road: Int = 0,
    val manual: Int = 0,

    val motionAlConfidence: String = "",
    val motionMainConfidence: Float = 0f,
    val motionMainDesc: String = "",
    val motionMainType: Int = 0,
    val motionSubConfidence: Float = 0f,
    val motionSubType: Int = 0,
    val motionSubDesc: String = "",
    val motionTime: Long = 0L,

    val offsetIdx: Int = 0,
    val prjDist: Float = 0f,
    val weightValue: Float = 0f,
    val xf_lat: Float = 0f,
    val xf_lng: Float = 0f,
    val xf_linkid: String = "",

    val error_comment: String = "",

    val track_add_info: TrackAddInfo
) {

}
