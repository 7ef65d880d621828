/*
 * Lists the column names of the video table; VideoItem implements this interface and uses each
 * constant in one DatabaseField annotation, so changing a value here changes the column name the
 * ORM reads and writes.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

public interface VideoItemColumn {
    //视频ID
    String COLUMN_ID = "id";
    //task ID
    String COLUMN_TASK_ID = "task_id";
    //order ID
    String COLUMN_ORDER_ID = "order_id";
    //所属小组id
    String COLUMN_GROUP_ID = "group_id";
    //所在轨迹路线line ID
    String COLUMN_PATH_ID = "path_id";
    //轨迹点序号
    String COLUMN_TRACK_INDEX = "track_index";
    /**
     * Coordinates stored with each segment and read through the getLat and getLng getters of
     * VideoItem.
     */
    String COLUMN_LAT = "lat";
    String COLUMN_LNG = "lng";
    //视频开始的系统时间
    String COLUMN_START_SYSTEM_TIME = "start_system_time";
    //视频结束的系统时间
    String COLUMN_END_SYSTEM_TIME = "end_system_time";
    //视频开始的GPS时间
    String COLUMN_START_GPS_TIME = "start_gps_time";
    //视频结束的GPS时间
    String COLUMN_END_GPS_TIME = "end_gps_time";
    //视频本地路径
    String COLUMN_VIDEO_LOCAL_PATH = "local_path";
    //视频文件名
    String COLUMN_VIDEO_FILE_NAME = "name";
    //视频总时长
    String COLUMN_VIDEO_DURATION = "video_duration";
    //视频文件大小
    String COLUMN_VIDEO_SIZE = "video_size";
    //视频已经上传的大小
    String COLUMN_UPLOADED_SIZE = "uploaded_size";
    //上传状态
    String COLUMN_UPLOADED = "uploaded";
}
