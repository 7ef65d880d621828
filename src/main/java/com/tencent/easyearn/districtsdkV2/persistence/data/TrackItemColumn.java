/*
 * Lists the column names of the track-point table; TrackItem implements this interface and uses
 * these constants in its DatabaseField annotations, so changing a value here changes the column
 * name the ORM reads and writes. mModeFlag is stored in the manual_flag column named below.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

public interface TrackItemColumn {
    //轨迹ID
    String COLUMN_ID = "id";
    //轨迹type
    String COLUMN_TYPE = "type";
    //轨迹点所属小组id
    String COLUMN_GROUP_ID = "group_id";
    //order ID
    String COLUMN_ORDER_ID = "order_id";
    //轨迹点所在轨迹路线line ID
    String COLUMN_PATH_ID = "path_id";
    //task ID
    String COLUMN_TASK_ID = "task_id";
    //轨迹纬度
    String COLUMN_LAT = "lat";
    //轨迹经度
    String COLUMN_LNG = "lng";
    //海拔
    String COLUMN_ALT = "alt";
    //速度
    String COLUMN_SPEED = "speed";
    //准确度
    String COLUMN_ACCURACY = "accuracy";
    //方向
    String COLUMN_DIRECTION = "direction";
    //角度
    String COLUMN_ANGLE = "angle";
    //轨迹点顺序
    String COLUMN_INDEX = "index";
    /**
     * Provider name and GPS fix time, stored next to system_time rather than replacing it.
     */
    String COLUMN_GPS_PROVIDER = "gps_provider";
    String COLUMN_GPS_TIME = "gps_time";
    //轨迹时间
    String COLUMN_SYSTEM_TIME = "system_time";
    //截图URL
    String COLUMN_IMAGE_URL = "img_url";
    /**
     * Backs the generic mFlag field of TrackItem.
     */
    String COLUMN_FLAG = "flag";
    //暂停标志
    String COLUMN_PAUSE_FLAG = "pause_flag";
    //manual flag
    String COLUMN_MODE_FLAG = "manual_flag";
    //上传标志
    String COLUMN_UPLOAD_FLAG = "upload_flag";
    //匹配到的linkId
    String COLUMN_MATCH_LINK_ID = "match_link_id";
    //匹配到的轨迹点位lat
    String COLUMN_MATCH_LAT = "match_lat";
    //匹配到的轨迹点位lng
    String COLUMN_MATCH_LNG = "match_lng";
    /**
     * Sensor and motion columns backing the fields at the end of TrackItem; motion_all_confidence
     * holds a single string for all motion confidences.
     */
    String COLUMN_BEARING = "bearing";
    String COLUMN_GPS_QUALITY = "gps_quality";
    String COLUMN_DELTA_ANGLE = "delta_angle";
    String COLUMN_DELTA_SPEED = "delta_speed";
    String COLUMN_MOTION_TIME = "motion_time";
    String COLUMN_MOTION_MAIN_TYPE = "motion_main_type";
    String COLUMN_MOTION_MAIN_CONFIDENCE = "motion_main_confidence";
    String COLUMN_MOTION_MAIN_DESC = "motion_main_desc";
    String COLUMN_MOTION_SUB_TYPE = "motion_sub_type";
    String COLUMN_MOTION_SUB_CONFIDENCE = "motion_sub_confidence";
    String COLUMN_MOTION_SUB_DESC = "motion_sub_desc";
    String COLUMN_MOTION_ALL_CONFIDENCE = "motion_all_confidence";
}
