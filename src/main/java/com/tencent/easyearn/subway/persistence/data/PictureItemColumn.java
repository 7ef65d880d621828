/*
 * Defines the column names that PictureItem's DatabaseField annotations use, so queries on the
 * picture table can refer to the same strings.
 */
package com.tencent.easyearn.subway.persistence.data;

public interface PictureItemColumn {

    /**
     * Column of the id that PictureItem marks as generatedId.
     */
    public static final String COLUMN_PIC_ID = "pid";
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_SUB_ID = "sub_id";
    /**
     * The constant named TYPE maps to the column img_type.
     */
    public static final String COLUMN_TYPE = "img_type";
    /**
     * Holds the media kind; PictureItem treats 0 here as a picture.
     */
    public static final String COLUMN_PIC_OR_VIDEO = "pic_or_video";
    public static final String COLUMN_LOCAL_URL = "local_url";
    public static final String COLUMN_CLOUD_FILE_NAME = "cloud_file_name";
    /**
     * A value of -1 in pic_lat and pic_lng is how PictureItem marks a missing location.
     */
    public static final String COLUMN_PIC_LAT = "pic_lat";
    public static final String COLUMN_PIC_LNG = "pic_lng";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_IS_UPLOADED = "is_uploaded";
    public static final String COLUMN_START_GPS_TIME = "start_gps_time";
    public static final String COLUMN_END_GPS_TIME = "end_gps_time";
    public static final String COLUMN_START_SYSTEM_TIME = "start_system_time";
    public static final String COLUMN_END_SYSTEM_TIME = "end_system_time";
    public static final String COLUMN_FILE_SIZE = "file_size";
    public static final String COLUMN_ACCURACY = "accuracy";
    public static final String COLUMN_DIRECTION = "direction";
    public static final String COLUMN_GPS_PROVIDER = "gps_provider";
}
