/*
 * Room entity for one photo row in table gp_photo_entity, tied to its order and poi by orderId and
 * poiId, holding capture times, position, accuracy and camera azimuth.
 */
package com.tencent.easyearn.guidepoint.db.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, an id of 0 counts as unset on insert, so Room assigns a new key.
 */
@Entity(tableName = "gp_photo_entity")
data class GuidePhotoEntity(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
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
