/*
 * Maps one captured picture or video record to a row of the ORMLite table picture_table, with one
 * column per property under the name given in its annotation. The id column is generated by the
 * database, so a new entity keeps id 0 until ORMLite inserts it and fills the id in. Every
 * property has a default, so Kotlin also produces the no-argument constructor that ORMLite uses to
 * build the rows it reads back. Only isEncrypted defaults to true. startSystemTime and
 * endSystemTime are stored as raw Longs, with no unit conversion done here.
 */
package com.tencent.easyearn.indoorlocation.db.entity

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * @desc 上传图片信息包含图片文件名
 * picType是照片类型
 */
@DatabaseTable(tableName = "picture_table")
data class PictureEntity(
    @DatabaseField(columnName = "picture_id", generatedId = true)
    var id: Long = 0,
    @DatabaseField(columnName = "picture_orderId")
    var orderId: Long = 0,
    @DatabaseField(columnName = "picture_cloudfilename")
    var cloudFileName: String = "",
    @DatabaseField(columnName = "picture_picType")
    var picType: Int = 0,

    @DatabaseField(columnName = "picture_url")
    var url: String = "",

    @DatabaseField(columnName = "picture_latitude")
    var latitude: Double = 0.0,
    @DatabaseField(columnName = "picture_longitude")
    var longitude: Double = 0.0,
    @DatabaseField(columnName = "picture_time")
    var timeStamp: Long = 0,

    @DatabaseField(columnName = "picture_cameraAzimuthAngle")
    var cameraAzimuthAngle: Double = 0.0,
    @DatabaseField(columnName = "picture_cameraPitchAngle")
    var cameraPitchAngle: Double = 0.0,
    @DatabaseField(columnName = "picture_cameraRollAngle")
    var cameraRollAngle: Double = 0.0,

    @DatabaseField(columnName = "picture_duration")
    var duration: Double = 0.0,

    @DatabaseField(columnName = "picture_encrypt")
    var isEncrypted: Boolean = true,

    @DatabaseField(columnName = "picture_file_size")
    var fileSize: Long = 0,

    @DatabaseField(columnName = "picture_direction")
    var direction: Double = 0.0,

    @DatabaseField(columnName = "picture_sub_id")
    var subId: Long = 0L,


    //记录采集素材信息
    @DatabaseField(columnName = "picture_collect_data")
    var collectData: String = "",
    //startSystemTime 当前启动是相对于手机启动的持续时间，同sensor监听中startTime进行计算
    @DatabaseField(columnName = "start_system_time")
    var startSystemTime: Long = 0L,
    //当前启动是相对于手机启动的持续时间，同sensor监听中startTime进行计算
    @DatabaseField(columnName = "end_system_time")
    var endSystemTime: Long = 0L
) {
    // Codes for picType, stored as plain Ints from 1 to 11. Nothing in the entity limits picType
    // to these values, and a new entity starts at 0, which matches none of them. By name, the
    // video kinds are the even values 4, 6, 8 and 10, and the photo kinds are 1, 2, 3, 5, 7, 9 and
    // 11. Telling a video from a photo therefore means checking these specific values, not a
    // numeric range.
    companion object {

        /**
         * 通道点图片
         */
        const val TYPE_CHANNEL_PHOTO = 1
        /**
         * 空间点图片
         */
        const val TYPE_SPACE_PHOTO = 2
        /**
         * 误差站点拍照
         */
        const val TYPE_ERROR_STATION_PHOTO = 3

        /**
         *出入口视频采集
         */
        const val TYPE_ENTRANCE_EXIT_VIDEO = 4
        /**
         *出入口纠偏拍照
         */
        const val TYPE_ENTRANCE_EXIT_ERROR_PHOTO = 5

        /**
         *站厅采集视频
         */
        const val TYPE_STATION_HALL_VIDEO = 6

        /**
         *站厅纠偏拍照
         */
        const val TYPE_STATION_HALL_ERROR_PHOTO = 7

        /**
         *换乘通道采集视频
         */
        const val TYPE_TRANSFER_CHANNEL_VIDEO = 8

        /**
         *换乘通道纠偏拍照
         */
        const val TYPE_TRANSFER_CHANNEL_ERROR_PHOTO = 9

        /**
         * 站台采集视频
         */
        const val TYPE_STATION_PLATFORM_VIDEO = 10

        /**
         * 站台采集纠偏拍照
         */
        const val TYPE_STATION_PLATFORM_ERROR_PHOTO = 11

    }
}
