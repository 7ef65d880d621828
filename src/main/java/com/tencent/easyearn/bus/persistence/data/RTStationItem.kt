/*
 * Maps one bus station record to the rt_station_item table through ORMLite annotations. Every
 * column name comes from the constants in RTStationItemColumn, so queries and the mapping share
 * one spelling. Because every constructor parameter has a default, Kotlin also emits the
 * no-argument constructor that ORMLite uses to build objects from rows it reads back. The id
 * column is generated by the database on insert, so a new item keeps 0 until it is created.
 * lineList is a lazy foreign collection of RTBusLineItem rows, fetched when it is accessed rather
 * than together with the station. collectState holds one of the TASK_STATE_* codes below, which
 * isCollectComplete reads.
 */
package com.tencent.easyearn.bus.persistence.data

import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_CITY_ID
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_CITY_NAME
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_COLLECT_STATE
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_COMMENT
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_FIRST_REPORT_TIME
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_ID
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_LAST_REPORT_TIME
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_ORDER_ID
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_STATION_ID
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_STATION_LAT
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_STATION_LON
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_STATION_NAME
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_TASK_ID
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_TRACE_UPLOAD
import com.tencent.easyearn.bus.persistence.data.RTStationItemColumn.Companion.COLUMN_TRACE_URL

/**
 * 公交站点 Model 对象
 */
@DatabaseTable(tableName = "rt_station_item")
data class RTStationItem(

        @DatabaseField(columnName = COLUMN_ID, generatedId = true)
        var id: Long = 0, // 进库ID

        @DatabaseField(columnName = COLUMN_STATION_ID)
        var stationId: String = "", // 站点唯一ID

        @DatabaseField(columnName = COLUMN_TASK_ID)
        var taskId: String? = null, // 任务项唯一ID

        @DatabaseField(columnName = COLUMN_ORDER_ID)
        var orderId: Long = 0, // 项目内序号

        @DatabaseField(columnName = COLUMN_STATION_NAME)
        var stationName: String = "", // 站点名称

        @DatabaseField(columnName = COLUMN_COLLECT_STATE)
        var collectState: Int = 0, // 采集状态，取值见 TASK_STATE_*

        @DatabaseField(columnName = COLUMN_COMMENT)
        var comment: String = "", // 备注信息

        @DatabaseField(columnName = COLUMN_CITY_ID)
        var cityId: Int = 0, // 城市id

        @DatabaseField(columnName = COLUMN_CITY_NAME)
        var cityName: String = "", // 城市名称


        @DatabaseField(columnName = COLUMN_STATION_LAT)
        var lat: Double = (0.0), // 站点纬度

        @DatabaseField(columnName = COLUMN_STATION_LON)
        var lon: Double = (0.0), // 站点经度

        @DatabaseField(columnName = COLUMN_FIRST_REPORT_TIME)
        var firstReportTime: Long = 0, // 首次上传位置时间戳

        @DatabaseField(columnName = COLUMN_LAST_REPORT_TIME)
        var lastReportTime: Long = 0, // 最后一次上传位置时间戳

        @DatabaseField(columnName = COLUMN_TRACE_UPLOAD)
        var isTraceUploaded: Boolean = false, // 是否已上传轨迹，默认false

        @ForeignCollectionField(eager = false)
        var lineList: ForeignCollection<RTBusLineItem>? = null,

        @DatabaseField(columnName = COLUMN_TRACE_URL)
        var traceUrl: String = "" // 服务端轨迹地址

) {

    // 站点的采集状态
    companion object {

        /**
         * These are the collection states stored in collectState. INIT (0) equals that field's
         * default, so a freshly built item starts in the initial state.
         */
        const val TASK_STATE_INIT: Int = 0
        const val TASK_STATE_START: Int = 1
        const val TASK_STATE_ONGOING: Int = 2
        const val TASK_STATE_COMPLETE: Int = 3
        /**
         * ERROR uses 4, which is above COMPLETE, so the numeric order of these codes does not
         * follow collection progress.
         */
        const val TASK_STATE_ERROR: Int = 4
    }
    // Returns true only when collectState equals COMPLETE (3). An item in ERROR (4) or any earlier
    // state returns false, so a code greater than 3 is never treated as done.
    fun isCollectComplete(): Boolean {
        return collectState == TASK_STATE_COMPLETE
    }
}
