package com.tencent.easyearn.guidepoint.db.data

import androidx.room.Entity
import androidx.room.Index

/**
 * The unique index covers the same two columns as the composite primary key.
 */
@Entity(tableName = "gp_line_entity",
    primaryKeys = ["orderId", "lineId"],
    indices = [Index(value = ["orderId","lineId"], unique = true)]
)
/**
 * videoList is not a plain column type, so storing it relies on a list type converter registered
 * on the database.
 */
data class GuideLineEntity(
    var orderId: String,
    var lineId: String,
    var source : String,  // 线路来源
    var comment: String,  // 线路备注
    var name: String,   // 线路名字
    var evaluateTaskId: String,   // 评估任务id
    var evaluateTracker: String,  // 评估任务追踪标识
    var poiLng: Double = 0.0,      // 点的经度
    var poiLat: Double = 0.0,      // 点的纬度
    var videoList: MutableList<GuideVideoEntity> = mutableListOf()    // 视频清单

)
