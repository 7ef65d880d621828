/*
 * Names the table columns that PictureItem maps through its @DatabaseField annotations, and lets
 * it use them unqualified by implementing this interface. The type code is stored in img_type,
 * while task_id, order_id and station_id reuse the column names that FanStationItemColumn gives
 * the station table.
 */
package com.tencent.easyearn.bus.persistence.data;

public interface PictureItemColumn {
    String COLUMN_TASK_ID = "task_id";
    String COLUMN_PIC_ID = "pid";
    String COLUMN_ORDER_ID = "order_id";
    String COLUMN_STATION_ID = "station_id";
    String COLUMN_LOCAL_URL = "local_url";
    String COLUMN_TYPE = "img_type";
    String COLUMN_PIC_LAT = "pic_lat";
    String COLUMN_PIC_LNG = "pic_lng";
    String COLUMN_CLOUD_FILE_NAME = "cloud_file_name";
    String COLUMN_IS_UPLOADED = "is_uploaded";
    String COLUMN_TIMESTAMP = "timestamp";
    String COLUMN_START_GPS_TIME = "start_gps_time";
    String COLUMN_END_GPS_TIME = "end_gps_time";
    String COLUMN_START_SYSTEM_TIME = "start_system_time";
    String COLUMN_END_SYSTEM_TIME = "end_system_time";
    String COLUMN_FILE_SIZE = "file_size";
    String COLUMN_PIC_DIRECTION="pic_direction";
    String COLUMN_CAMERA_PITCH_ANGLE="camera_pitch_angle";
    String COLUMN_CAMERA_AZIMUTH_ANGLE="camera_azimuth_angle";
    String COLUMN_CAMERA_ROLL_ANGLE="camera_roll_angle";
}
