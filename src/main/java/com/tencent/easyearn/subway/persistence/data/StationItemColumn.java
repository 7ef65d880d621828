/*
 * Declares the column names that StationItem's DatabaseField annotations use for the station
 * table.
 */
package com.tencent.easyearn.subway.persistence.data;

public interface StationItemColumn {

    public static final String COLUMN_STATION_ID = "station_id";
    public static final String COLUMN_Z_ID = "z_id";
    public static final String COLUMN_TASK_ID = "task_id";
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_STATION_NAME = "station_name";
    /**
     * The constant named COMMENT maps to station_comment, unlike the entrance columns' plain
     * comment.
     */
    public static final String COLUMN_COMMENT = "station_comment";
    public static final String COLUMN_ROUTE_NAMES = "route_names";


    // 站内数据是否上传完成标识符
    public static final String COLUMN_TRACE_UPLOADED = "is_trace_uploaded";
    /**
     * StationItem stores this column in a field called mTraceUrl.
     */
    public static final String COLUMN_TRACE_PATH = "trace_path";

    /**
     * 站内数据搜集完成标志符
     */
    public static final String COLUMN_COLLECT_COMPLETED = "is_collect_completed";
    /**
     * The constant named TIP_MSG maps to the shorter column name tip.
     */
    public static final String COLUMN_TIP_MSG = "tip";
    public static final String COLUMN_TASK_TYPE = "task_type";
    public static final String COLUMN_BASIC_INFO_COLLECTED = "is_basic_info_collected";//是否已采集基础信息

    /**
     * server_transfer_type is staged through StationItem.Builder, while local_transfer_state is
     * changed only through the item's setter.
     */
    public static final String COLUMN_SERVER_TRANSFER_TYPE = "server_transfer_type";
    public static final String COLUMN_LOCAL_TRANSFER_STATE = "local_transfer_state";
}
