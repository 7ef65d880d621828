package com.tencent.easyearn.route.data.db;

/**
 * 任务上传数据记录
 */
public interface NewlyTaskItemColumn {

    /**
     * 主键，自增长
     */
    String COLUMN_ID = "id";

    /**
     * 任务 id
     */
    String COLUMN_TASK_ID = "task_id";

    /**
     * 订单 id
     */
    String COLUMN_ORDER_ID = "order_id";

    /**
     * 记录总长度
     */
    String COLUMN_RECORD_LENGTH = "record_length";

    /**
     * 记录的总时间
     */
    String COLUMN_RECORD_TIME_CONSUME = "record_time";

    /**
     * 记录消耗的电量
     */
    String COLUMN_RECORD_BATTERY_CONSUME = "record_battery";

    /**
     * 记录的数据文件总大小
     */
    String COLUMN_RECORD_TOTAL_SIZE = "total_size";

    /**
     * 文件数量
     */
    String COLUMN_ALL_FILE = "all_file";

    /**
     * 文件可上传数量
     */
    String COLUMN_FILE_UP_NUM = "file_up_num";

    /**
     * 已经上传的文件数量
     */
    String COLUMN_FILE_UPLOADED = "file_uploaded";

}
