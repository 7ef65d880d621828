/*
 * Column names for picture records, covering capture time, position, camera angles, file size,
 * cloud file name, URL and encryption, kept as constants so callers share one spelling.
 */
package com.tencent.easyearn.indoorlocation.db.entity.column

interface PictureColumn {
    companion object {
        const val ID = "picture_id"
        const val SUB_ID = "picture_sub_id"
        const val ORDER_ID = "picture_orderId"
        const val TIME = "picture_time"
        const val LAT = "picture_latitude"
        const val LNG = "picture_longitude"
        const val PITCH_ANGLE = "picture_cameraPitchAngle"
        const val ROLL_ANGLE = "picture_cameraRollAngle"
        const val DIRECTION = "picture_direction"
        const val AZIMUTH_ANGLE = "picture_cameraAzimuthAngle"
        const val PIC_TYPE = "picture_picType"
        const val FILE_SIZE = "picture_file_size"
        const val CLOUD_FILENAME = "picture_cloudfilename"
        const val URL = "picture_url"
        const val ENCRYPT = "picture_encrypt"
        const val DURATION = "picture_duration"
        const val COLLECT_DATA = "picture_collect_data"

        /**
         * These two names lack the picture_ prefix that every other constant here carries.
         */
        const val START_SYSTEM_TIME = "start_system_time"
        const val END_SYSTEM_TIME = "end_system_time"
    }
}
