/*
 * Declares package_info_table and its fifteen column names as string constants, which PackageItem
 * inherits by implementing this interface.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

/**
 *  采集包表字段
 */
public interface PackageItemColumn {
    /**
     * Constant names differ from the column values in places, for instance UPLOAD_INDEX names the
     * progress column and SERVRE_SYNC the server_sync column, so match on the value.
     */
    String TABLE_NAME = "package_info_table";
    // 采集包ID
    String PACKAGE_ID = "package_id";
    // 订单ID
    String ORDER_ID = "order_id";
    // 采集包组名
    String GROUP_ID = "group_id";
    // 采集包重量
    String SIZE = "size";
    // 采集包接单数
    String UPLOAD_INDEX = "progress";
    // 采集包订单总数
    String SUM = "sum";
    // 当前未上传文件总重量
    String WEIGHT = "weight";
    // 任务状态
    String UPLOADED = "uploaded";
    // 照片是否过期
    String PHOTO_TIME_OVER = "photo_time_over";
    // 所有文件总上传情况
    String ALL_FILE = "all_file";
    // 视频文件状态
    String FILE_UP_NUM = "file_up_num";
    // 图片文件状态
    String FILE_UPLOADED = "file_uploaded";
    // 服务器同步状态
    String SERVRE_SYNC = "server_sync";

    //录制能耗
    String RECORD_LEN = "record_len";
    /**
     * record_len and record_version correspond to the recordLen and recordVersion fields of
     * PackageItem.
     */
    String RECORD_VERSION = "record_version";
}
