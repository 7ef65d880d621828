/*
 * Lists the column names of the rt_bus_line_item table as compile-time constants, which
 * RTBusLineItem's field annotations use. Annotation arguments accept only constants, so these must
 * stay const values in the companion object. The foreign rtStationItem field has no constant here,
 * so ORMLite names that column itself.
 */
package com.tencent.easyearn.bus.persistence.data

interface RTBusLineItemColumn {

    companion object {

        const val COLUMN_ID = "column_id"

        const val COLUMN_LINE_ID = "column_line_id"

        const val COLUMN_TASK_ID = "column_task_id"

        const val COLUMN_ORDER_ID = "column_order_id"

        const val COLUMN_LINE_NAME = "column_line_name"

        const val COLUMN_LINE_DIR = "column_line_dir"

        const val COLUMN_GET_IN_TIME = "column_get_in_time"

        const val COLUMN_STATION_ID = "column_station_id"

        const val COLUMN_STATION_NAME = "column_station_name"

        /**
         * Tencent server time and AMap server time are kept in two separate columns, one for each
         * server's time.
         */
        const val COLUMN_REQ_TIME_TENCENT = "column_req_time_tencent"

        const val COLUMN_REQ_TIME_AMAP = "column_req_time_amap"

        const val COLUMN_START_STATION = "column_start_station"

        const val COLUMN_TERMINAL_STATION = "column_terminal_station"

        const val COLUMN_EVALUATE_STATE = "column_evaluate_state"

        const val COLUMN_EVALUATE_FAIL_OPTION = "column_evaluate_fail_option"

        const val COLUMN_EVALUATE_FAIL_REASON = "column_evaluate_fail_reason"

        const val COLUMN_COLLECT_BUS_COUNT = "column_collect_bus_count"

        const val COLUMN_BUS_TOTAL_COUNT = "column_bus_total_count"

        const val COLUMN_REQ_DETAIL = "column_req_detail"

        const val COLUMN_LEFT_TIME = "column_left_time"

        /**
         * Backs leftStop, which RTBusLineItem defaults to -1 rather than 0, so a stored 0 is a
         * real value.
         */
        const val COLUMN_LEFT_STOP = "column_left_stop"

        const val COLUMN_REQ_URL = "column_req_url"
    }
}
