/*
 * Column names implemented by GroupItem. There is no separate id column because group_id itself is
 * the generated primary key.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

/**
 * work group column
 *
 *
 */
public interface GroupItemColumn {
    String COLUMN_GROUP_ID = "group_id";
    String COLUMN_TASK_ID = "task_id";
    String COLUMN_ORDER_ID = "order_id";
    String COLUMN_PATH_ID = "path_id";
    String COLUMN_GROUP_INDEX_ID = "group_index_id"; //工作索引ID
    String COLUMN_GROUP_TYPE = "group_type"; //类型
    String COLUMN_SIZE = "size"; //采集轨迹长度 （原工作道路大小）单位KM
    String COLUMN_WEIGHT = "weight"; //完成难度系数
    String COLUMN_COUNT = "count"; //预计采集轨迹的个数
    String COLUMN_UPLOADED_INDEX = "uploaded_index"; //当前工作成功上传到的轨迹index
    String COLUMN_UPLOAD_FLAG = "upload_flag"; //上传标示
}
