/*
 * Holds the column names of the line_check_in_item table as compile-time constants, so
 * LineCheckInItem's annotations and any query built with these names use the same spelling.
 */
package com.tencent.easyearn.bus.persistence.data

interface LineCheckInItemColumn {

    companion object {

        const val COLUMN_CHECK_IN_ID = "column_check_in_id"

        const val COLUMN_LINE_ID = "column_line_id"

        const val COLUMN_LINE_NAME = "column_line_name"

        const val COLUMN_STATION_ID = "column_station_id"

        const val COLUMN_START_STATION = "column_start_station"

        const val COLUMN_TERMINAL_STATION = "column_terminal_station"

        const val COLUMN_CHECK_IN_TIME = "column_check_in_time"

        const val COLUMN_ORDER_ID = "column_order_id"
    }
}
