package com.tencent.easyearn.guidepoint.db.data

/**
 * Equality and hashCode cover every field, id included, so copies differ once id changes.
 */
data class GuidePhotoEntity(
    var id: Long = 0,
    val orderId: Long,
    val pid: String,
    val poiId: String,
    val source: String,
    var url: String,
    var image: String,
    var type: Int,
    var time: Long,
    var startTime: Long,
    var endTime: Long,
    var lat: Double,
    var lng: Double,
    var accuracy: Float,
    var cameraAzimuthAngle: Double
)
