/*
 * Room entity for table gp_point_entity with one row per orderId, holding a collection point's
 * location, range, IDs, tag and collection state; the two helpers read that state.
 */
package com.tencent.easyearn.guidepoint.db.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
/**
 * 动点采集点实体结构类
 */
@Entity(tableName = "gp_point_entity")
data class GuidePointEntity(
    //原始订单ID(易收订单ID)
    @PrimaryKey
    var orderId: Long = 0,
    //任务ID
    var taskId: String = "",
    var pid: String = "",
    //纬度
    var lat: Double = 0.0,
    //经度
    var lng: Double = 0.0,
    //点名
    var name: String = "",
    //采集位置类型
    var sourceType: Int = 0,
    //采集道路等级
    var subType: Int = 0,
    //采集范围（以米为单位）
    var poiRange: Int = 0,
    //云ID
    var poiId: String = "",
    //标签
    var tag: String = "",
    //动点采集任务ID
    var gpTaskId: String = "",
    //采集状态（0：初始化，未采集； 1：采集中 ；2：采集完成）
    var collectState: Int = 0,
) {
    /**
     * True only for state 0, so states 1 and 2 both return false.
     */
    fun isCollectInit(): Boolean {
        return collectState == 0
    }

    /**
     * True only for state 2, so a point still at state 1 is not complete.
     */
    fun isCollectComplete(): Boolean {
        return collectState == 2
    }
}
