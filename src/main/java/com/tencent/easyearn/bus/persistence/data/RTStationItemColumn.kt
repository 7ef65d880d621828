/*
 * Holds the column names of the rt_station_item table, which RTStationItem's field annotations
 * refer to.
 */
package com.tencent.easyearn.bus.persistence.data

/**
 * 公交站点数据库字段声明
 */
interface RTStationItemColumn {

    /**
     * The constants are const and live in the interface's companion, so they can be imported
     * directly and used inside annotation arguments without implementing the interface.
     */
    companion object {

        /**
         * Backs RTStationItem.id, the key the database generates.
         */
        const val COLUMN_ID = "column_id"

        const val COLUMN_STATION_ID = "column_station_id"

        const val COLUMN_TASK_ID = "column_task_id"

        const val COLUMN_ORDER_ID = "column_order_id"

        const val COLUMN_STATION_NAME = "column_station_name"

        const val COLUMN_COMMENT = "column_comment"

        const val COLUMN_CITY_ID = "column_city_id"

        const val COLUMN_CITY_NAME = "column_city_name"

        const val COLUMN_STATION_LAT = "column_station_lat"

        const val COLUMN_STATION_LON = "column_station_lon"

        const val COLUMN_FIRST_REPORT_TIME = "column_first_report_time"

        const val COLUMN_LAST_REPORT_TIME = "column_last_report_time"

        const val COLUMN_TRACE_UPLOAD = "column_trace_upload"

        const val COLUMN_COLLECT_STATE = "column_collect_state"

        const val COLUMN_TRACE_URL = "column_trace_url"

    }

}
