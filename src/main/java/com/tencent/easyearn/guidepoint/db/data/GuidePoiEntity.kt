package com.tencent.easyearn.guidepoint.db.data

/**
 * photoList takes part in equals and hashCode, so adding photos changes the hash; don't use
 * entries as map keys.
 */
data class GuidePoiEntity(
    val orderId: Long,
    val taskId: String,
    val pid: String,
    val poiId: String,
    val source: String,
    var name: String = "",
    var posType: Int = -1,
    var businessStatus: Int = -1,
    var situationDesc: String = "",
    var comment: String = "",
    var evaluateTaskId: String = "",
    var poiLng: Double = 0.0,
    var poiLat: Double = 0.0,
    var spatialLocation: Int = 0,
    val photoList: MutableList<GuidePhotoEntity> = ArrayList()
)
