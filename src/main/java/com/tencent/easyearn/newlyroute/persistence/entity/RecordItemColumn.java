/*
 * Names the route_record_db table and its columns as string constants, and RecordItem implements
 * this interface so they are in scope there. Each value is the literal stored column name.
 * Changing a value breaks access to data already stored under the old name.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

public interface RecordItemColumn {

    String TABLE_NAME = "route_record_db";

    String GROUP_ID = "group_id";
    String NUM="num";
    String LAT="lat";
    String LNG = "lng";
    String SPEED = "speed";
    String PRJDIST = "prj_dist";
    String WEIGHT_VALUE = "weight_value";
    String IMAGE = "image";
    String TYPE = "type";
    String ACCURACY = "accuracy";
    String MANUAL = "manual";
    String TIME_STAMP = "time_stamp";
    String ANGLE = "angle";
    String UPLOADED = "uploaded";
    String FLAG = "flag";
    String MATCH_LAT = "match_lat";
    String MATCH_LNG = "match_lng";
    String MATCH_LINK_ID = "match_link_id";
    String OFFSET_IDX = "offset_idx";
    String IMAGE_SIZE = "iamge_size";
    String PROVIDER = "provider";
    String GPS_TIME = "gps_time";
    String FACE_ANGLE = "face_angle";
    String ALTITUDE = "altitude";
    String DIRECTION = "direction";
    /**
     * From here on the column names are camelCase, matching RecordItem's field names, while the
     * ones above are snake_case. Queries must use these values rather than assume one naming rule.
     */
    String GPS_QUALITY = "gpsQuality";
    String DELTA_ANGLE = "deltaAngle";
    String DELTA_SPEED = "deltaSpeed";
    String MOTION_TIME = "motionTime";
    String MOTION_MAIN_TYPE = "motionMainType";
    String MOTION_MAIN_CONFIDENCE = "motionMainConfidence";
    String MOTION_MAIN_DESC = "motionMainDesc";
    String MOTION_SUB_TYPE = "motionSubType";
    String MOTION_SUB_CONFIDENCE = "motionSubConfidence";
    String MOTION_SUB_DESC = "motionSubDesc";
    String MOTION_ALL_CONFIDENCE = "motionAlConfidence";
}
