/*
 * Holds the string column names used for stored route records, gathered as constants in one
 * interface so any class that implements it can use them without qualifying them.
 */
package com.tencent.easyearn.bus.persistence.data;

public interface RouteItemColumn {
    /**
     * Each value is the literal column name in storage, so changing a value changes which column
     * is read or written while the constant name stays the same.
     */
    String COLUMN_Z_ID = "z_id";
    String COLUMN_ORDER_ID = "order_id";
    String COLUMN_CURRENT_INDEX = "current_index";
    String COLUMN_TASK_ID = "task_id";
    String COLUMN_ROUTE_ID = "route_id";
    String COLUMN_ROUTE_NAME = "route_name";
    String COLUMN_ROUTE_PRICE = "route_price";
    String COLUMN_ROUTE_PRICE_TXT = "route_price_txt";
    String COLUMN_SERVICE_TIME = "service_time";
    String COLUMN_COMMENT = "route_comment";
    /**
     * The station count is kept in two columns side by side: one for the user's count and one for
     * the server's count.
     */
    String COLUMN_STATION_COUINT_USER = "station_count_user";
    String COLUMN_STATION_COUINT_SERVER = "station_count_server";
    String COLUMN_COLLECTED_COUINT = "collected_count";
    String COLUMN_FIRST_NAME = "first_name";
    String COLUMN_END_NAME = "end_name";
    String COLUMN_ROUTE_DIRECT = "route_direct";
    String COLUMN_TRACE_UPLOADED = "is_trace_uploaded";
    String COLUMN_TRACE_PATH = "trace_path";
    String COLUMN_ERROR_TYPE = "error_type";
    String COLUMN_ERROR_MSG = "error_msg";
    String COLUMN_ERROR_LAT = "error_lat";
    String COLUMN_ERROR_LNG = "error_lng";
    String COLUMN_TIP_MSG = "tip";
    String COLUMN_ROUTE_TYPE = "route_type";
    String COLUMN_NEW_LINE_NAME = "new_line_name";
    String COLUMN_OUTAGE_TYPE = "outage_type";//停运原因（无数据 0、停运 1、维修 2）
    String COLUMN_OUTAGE_DESC = "outage_desc";// 停运维修时间
    String COLUMN_NON_BUS_DESC = "non_bus_desc";// 非巴士线路描述
    String COLUMN_YINGYUN_RECOVERY = "yingyun_recovery";
    String COLUMN_REPEAT_LINE = "repeat_line";
}
