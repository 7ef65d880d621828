/*
 * Room entity for one poi row in table gp_poi_entity, carrying its review fields, coordinates and
 * a list of photo entities.
 */
package com.tencent.easyearn.guidepoint.db.data

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key names column "id" because poiId is stored under that name, so the same poi may recur
 * under another order or source.
 */
@Entity(tableName = "gp_poi_entity", primaryKeys = ["orderId", "id", "source"])
data class GuidePoiEntity(
    val orderId: Long,
    val taskId: String,
    val pid: String,
    @ColumnInfo(name = "id") val poiId: String,
    val source: String,
    var name: String = "",
    var posType: Int = -1,
    @ColumnInfo(name = "business_status") var businessStatus: Int = -1,
    @ColumnInfo(name = "situation_desc") var situationDesc: String = "",
    var comment: String = "",
    var evaluateTaskId: String = "",
    var poiLng: Double = 0.0,
    var poiLat: Double = 0.0,
    var spatialLocation: Int = 0,
    val photoList: MutableList<GuidePhotoEntity> = ArrayList()
)
