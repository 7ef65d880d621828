/*
 * Holds one audit track record for a point of interest: photo, position, camera angles, payment
 * and status values, with value equality and copy.
 */
package com.tencent.easyearn.poiv2.ui.audit

/**
 * Only cover_pic_id and group have defaults, and they sit mid-list, so skipping them needs named
 * arguments.
 */
data class PoiNormalTrackData(
    val reason: String,
    val coordinate_direction_angle: Int,
    val pic_id: String,
    val bonus: Int,
    val camera_pitch_angle: Float,
    val latitude: Float,
    val name_nearby: String,
    val accuracy: Double,
    val trails: String,
    val type: Int,
    val camera_azimuth_angle: Float,
    val url: String,
    val camera_tilt_angle: Int,
    val duration: Int,
    val netstatus: Int,
    val price: Int,
    val photo_type: Int,
    val cover_pic_id: String = "",
    val camera_roll_angle: Float,
    val time: String,
    val group: Int = -1,
    val longitude: Float,
    val status: Int
)
