/*
 * Holds the column-name strings for a table of per-record upload data: task, order and group keys,
 * a position and break point, a location fix with its time, accuracy, speed, direction and
 * provider, and the local and cloud file paths, file size and upload flag. Only names are defined
 * here, with no types or defaults.
 */
package com.tencent.easyearn.route.data.db;

/**
 * 记录上传自采过程中的数据记录
 */
public interface NewlyRecordItemColumn {

    /**
     * 任务 id
     */
    String COLUMN_TASK_ID = "task_id";

    /**
     * 订单 id
     */
    String COLUMN_ORDER_ID = "order_id";

    /**
     * 分组 id
     */
    String COLUMN_GROUP_ID = "group_id";

    /**
     * id
     */
    String COLUMN_ID = "id";

    /**
     * 索引位置
     */
    String COLUMN_INDEX = "index";

    /**
     * 断点
     */
    String COLUMN_BREAK_POINT = "break_point";

    /**
     * 系统时间
     */
    String COLUMN_SYSTEM_TIME = "system_time";

    /**
     * 经纬度
     */
    String COLUMN_LNG = "lng";
    /**
     * Latitude column. The 经纬度 note above covers this pair of fields, with longitude stored
     * separately in lng.
     */
    String COLUMN_LAT = "lat";

    /**
     * 海拔
     */
    String COLUMN_ALT = "alt";

    /**
     * 精度
     */
    String COLUMN_ACCURACY = "accuracy";

    /**
     * 速度
     */
    String COLUMN_SPEED = "speed";

    /**
     * 角度
     */
    String COLUMN_DIRECTION = "direction";

    /**
     * gps 时间
     */
    String COLUMN_GPS_TIME = "gps_time";

    /**
     * gps 标记
     */
    String COLUMN_GPS_FLAG = "gps_flag";

    /**
     * 定位提供者信息
     */
    String COLUMN_GPS_PROVIDER = "gps_provider";

    /**
     * 上传标记
     */
    String COLUMN_UPLOAD_FLAG = "upload_flag";

    /**
     * 本地文件地址
     */
    String COLUMN_LOCAL_URL = "local_url";

    /**
     * cloud 文件地址
     */
    String COLUMN_CLOUD_URL = "cloud_url";

    /**
     * 文件大小
     */
    String COLUMN_FILE_LENTH = "file_lenth";

}
