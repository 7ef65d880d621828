/*
 * Assembles the upload payload for one subway-station collection order. SubwayTrace.build wraps
 * Data.build with a fixed "OK" message and code 0. Data.build gathers the app version, device info
 * and account identity, then loads the order's CollectEntity, which decides which station sections
 * get filled. Each section's own build method asks PictureRepository for media of one picture
 * type, keyed by the order id alone or by the order id plus a sub id taken from a name's hashCode.
 * It then turns every row into an ImageInfo or VideoInfo.
 */
package com.tencent.easyearn.indoorlocation.upload

import android.content.pm.PackageManager
import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.indoorlocation.IndoorLocationConstant
import com.tencent.easyearn.indoorlocation.db.entity.CollectEntity
import com.tencent.easyearn.indoorlocation.db.entity.EntranceExitEntity
import com.tencent.easyearn.indoorlocation.db.entity.PictureEntity
import com.tencent.easyearn.indoorlocation.db.entity.SubwayLineEntity
import com.tencent.easyearn.indoorlocation.db.repo.CollectRepository
import com.tencent.easyearn.indoorlocation.db.repo.EntranceExitRepository
import com.tencent.easyearn.indoorlocation.db.repo.PictureRepository
import com.tencent.easyearn.indoorlocation.db.repo.SubwayLineRepository
import com.tencent.easyearn.util.DeviceUtils
import com.tencent.routebase.utils.DeviceUtil

/**
 * 输入 pkgId 和 orderId 生成 SubwayTrace 对象
 * data class = json
 */
data class SubwayTrace(
    val msg: String,
    val code: Int,
    val data: Data
) {
    /**
     * The only entry point for the top-level object. msg and code are constants here and do not
     * reflect whether any section reports a collection problem.
     */
    companion object {
        /**
         * getPackageInfo in Data.build can throw NameNotFoundException, and it is not caught
         * anywhere on this path, so it reaches the caller. The annotation makes Java callers
         * declare or handle it.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun build(pkgId: String, order_id: Long): SubwayTrace {
            return SubwayTrace(
                msg = "OK",
                code = 0,
                data = Data.build(pkgId, order_id)
            )
        }
    }


    /**
     * The station payload. Identity fields are filled the same way in both branches of build. The
     * six section fields are nullable because a station that cannot be collected at all sends only
     * station_error.
     */
    data class Data(
        val app_version :String,
        val imei:String,
        val job_id:String,
        val match_len:Int,
        val model:String,
        val openid:String,
        val order_id:Long,
        val os_type:String,
        val phone_number:String,
        val build_task_id:String,
        val build_id:String,
        val build_type:Int,
        val pic_url_prefix: String,


        val station_error: StationErrorInfo?,
        //基本信息
        val base_info: StationBaseInfo?,
        //出入口
        val entrance_exit: List<StationEntranceExitInfo>?,
        //站厅
        val station_hall: StationHallInfo?,
        //站台
        val station_platform: List<StationPlatformInfo>?,
        //换乘
        val transfer_channel: StationTransferInfo?,
        val name: String
    ){
        companion object {
            /**
             * Builds the payload for one order. It reads the database several times, once per
             * section and once per picture type, and the number of reads grows with the number of
             * entrances and platform lines.
             */
            @Throws(PackageManager.NameNotFoundException::class)
            fun build(pkgId: String, order_id: Long): Data {
                // Flags 0 asks for no extra package details, since only versionName is read from
                // the result.
                val packageInfo =
                    ContextHolder.getAppContext().packageManager.getPackageInfo(
                        ContextHolder.getAppContext().packageName,
                        0
                    )

                // The phone model and OS type come from this DeviceUtil instance, while imei comes
                // from the separate DeviceUtils helper.
                val deviceUtil = DeviceUtil()
                val deviceInfo = deviceUtil.getDeviceInfo(ContextHolder.getAppContext())

                // 该车站数据
                val collectEntity = CollectRepository.queryCollectEntity(order_id)

                //errorCollectState = 2 时整站不能采集，只上报不能采集的信息
                if (collectEntity.errorCollectState == 2) {
                    // Whole-station failure branch. station_error is filled with the reason, the
                    // comment and the type-3 photos, and every other section is sent as null
                    // rather than as empty objects. For example, a station with errorCollectState
                    // 2 sends no entrance or platform lists, even if such rows exist for the
                    // order.
                    return Data(
                        app_version = packageInfo.versionName,
                        imei = DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext()),
                        job_id = pkgId,
                        match_len = 0,
                        model = deviceInfo.phoneModel,
                        openid = AccountInfo.getUserOpenId(),
                        order_id = order_id,
                        os_type = deviceInfo.os,
                        phone_number = AccountInfo.getPhoneNumber(),
                        build_task_id = collectEntity.buildTaskId,
                        build_id = collectEntity.buildId,
                        build_type = collectEntity.buildType,
                        //视频、图片的url前缀
                        pic_url_prefix = IndoorLocationConstant.getCloudOrderUrl(pkgId),
                        station_error = StationErrorInfo.build(collectEntity),
                        base_info = null,
                        entrance_exit = null,
                        station_hall = null,
                        station_platform = null,
                        transfer_channel = null,
                        name = collectEntity.name
                    )
                } else {
                    //整站正常的，进行站内分类上报
                    //出入口数据
                    val entranceExitEntityList =
                        EntranceExitRepository.queryEntranceExitEntityList(order_id) // 出入口
                    // One StationEntranceExitInfo is built per entrance row, in repository order.
                    // If the order has no rows, the list is sent empty, not null.
                    val stationEntranceExitInfo = ArrayList<StationEntranceExitInfo>()
                    // Each call to StationEntranceExitInfo.build makes two picture queries, one
                    // for photos and one for videos.
                    for (entranceExitEntity in entranceExitEntityList) {
                        stationEntranceExitInfo.add(
                            StationEntranceExitInfo.build(
                                entranceExitEntity
                            )
                        )
                    }
                    //站台数据
                    val subwayLineEntityList =
                        SubwayLineRepository.querySubwayEntityList(order_id) // 站台
                    // Platform sections are built one per SubwayLineEntity. As with entrances, an
                    // order with no lines yields an empty list rather than null.
                    val stationPlatformInfo = ArrayList<StationPlatformInfo>()
                    for (subwayLineEntity in subwayLineEntityList) {
                        stationPlatformInfo.add(
                            StationPlatformInfo.build(
                                subwayLineEntity
                            )
                        )
                    }
                    // In the normal branch station_error is still built from the same
                    // CollectEntity, so a reason, a comment and any type-3 photos are sent
                    // alongside the other sections.
                    return Data(
                        app_version = packageInfo.versionName,
                        imei = DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext()),
                        job_id = pkgId,
                        match_len = 0,
                        model = deviceInfo.phoneModel,
                        openid = AccountInfo.getUserOpenId(),
                        order_id = order_id,
                        os_type = deviceInfo.os,
                        phone_number = AccountInfo.getPhoneNumber(),
                        build_task_id = collectEntity.buildTaskId,
                        build_id = collectEntity.buildId,
                        build_type = collectEntity.buildType,
                        //视频、图片的url前缀
                        pic_url_prefix = IndoorLocationConstant.getCloudOrderUrl(pkgId),
                        station_error = StationErrorInfo.build(collectEntity),
                        base_info = StationBaseInfo.build(collectEntity),
                        entrance_exit = stationEntranceExitInfo,
                        station_hall = StationHallInfo.build(collectEntity),
                        station_platform = stationPlatformInfo,
                        transfer_channel = if (collectEntity.isTransfer) {
                            // The transfer section is built only for transfer stations, so
                            // transfer media is never queried for other stations.
                            StationTransferInfo.build(collectEntity)
                        } else {
                            // For a station that is not a transfer station, transfer_channel is
                            // sent as null even if type 8 or 9 media exists for the order.
                            null
                        },
                        name = collectEntity.name
                    )
                }

            }
        }
    }


    /**
     * Payload section explaining why a station could not be collected. Data.build fills it in both
     * branches.
     */
    data class StationErrorInfo(
        //不能采集的原因
        val reason_cannot_take_video: String,  //不能采集原因 --> 【stationErrorReason】
        val error_comment: String, //不能采集备注 --> 【errComment】
        val error_photo_list: List<ImageInfo>, //不能采集图片 --> 【picType 3】
    ) {
        companion object {
            /**
             * The photo lookup uses only the order id and picture type 3, so every type-3 picture
             * of the order ends up here, whatever sub id it carries.
             */
            fun build(collectEntity: CollectEntity): StationErrorInfo {
                //图片
                val imateInfoEntityList =
                    PictureRepository.queryPhotoListByOrderIdAndType(collectEntity.orderId, 3)// 不能采集图片 3
                // Keeps the repository order. An order with no type-3 pictures gives an empty
                // list.
                val imageInfo = ArrayList<ImageInfo>()
                for (pictureEntity in imateInfoEntityList) {
                    imageInfo.add(ImageInfo.build(pictureEntity))
                }
                return StationErrorInfo(
                    reason_cannot_take_video = collectEntity.stationErrorReason,
                    error_comment = collectEntity.errComment,
                    error_photo_list = imageInfo
                )
            }
        }
    }

    /**
     * Basic station section. It is only filled when the station as a whole can be collected.
     */
    data class StationBaseInfo(
        //基本信息
        val comment: String, //基本信息描述
        val channel_photo_list: List<ImageInfo>, //进站图片
        val space_photo_list: List<ImageInfo> //空间图片
    ) {
        companion object {
            /**
             * Makes two separate queries on the order id: type 1 feeds channel_photo_list and type
             * 2 feeds space_photo_list. A picture appears in only one list, according to its
             * stored type.
             */
            fun build(collectEntity: CollectEntity): StationBaseInfo {
                val baseInfoImageEntityList =
                    PictureRepository.queryPhotoListByOrderIdAndType(collectEntity.orderId, 1)// 基础信息 1
                val channelPhotoList = ArrayList<ImageInfo>()
                for (pictureEntity in baseInfoImageEntityList) {
                    channelPhotoList.add(ImageInfo.build(pictureEntity))
                }
                // This second query is independent of the first. Swapping the type numbers would
                // swap the contents of the two lists.
                val spaceInfoImageEntityList =
                    PictureRepository.queryPhotoListByOrderIdAndType(collectEntity.orderId, 2)// 基础信息 2
                val spacePhotoList = ArrayList<ImageInfo>()
                for (pictureEntity in spaceInfoImageEntityList) {
                    spacePhotoList.add(ImageInfo.build(pictureEntity))
                }
                // The comment text comes from basicComment on the CollectEntity, not from any
                // picture row.
                return StationBaseInfo(
                    comment = collectEntity.basicComment, //基本信息描述
                    channel_photo_list = channelPhotoList,
                    space_photo_list = spacePhotoList
                )
            }
        }


    }

    /**
     * One entrance or exit of the station. Its media is looked up by the entrance name, so the
     * name is both shown and used as the lookup key.
     */
    data class StationEntranceExitInfo(
        val name: String,              // 出入口名字
        val is_new: Boolean,            // 是否新增
        val is_collect_normal: Boolean,        //是否采集正常
        val reason_cannot_take_video: String,  //不能采集原因
        val entrance_exit_comment: String, // 出入口描述文字

        val error_photo_list: List<ImageInfo>, //出入口图片 picType 5
        val video_list: List<VideoInfo>
    ) {
        companion object {
            /**
             * Both queries use the sub id name.hashCode().toLong(). For example, a name of "A"
             * gives hashCode 65 and sub id 65L. Renaming an entrance changes the key, so media
             * stored under the old name is no longer found.
             */
            fun build(entranceExitEntity: EntranceExitEntity): StationEntranceExitInfo {
                // Type 5 rows for this sub id become the photo list. A negative hashCode is
                // sign-extended to a negative Long, not wrapped to a positive one.
                val photoListByOrderIdAndType =
                    PictureRepository.queryPhotoListBySubId(
                        entranceExitEntity.orderId,
                        entranceExitEntity.name.hashCode().toLong(),
                        5
                    )//出入口图片
                val imageInfo = ArrayList<ImageInfo>()
                for (pictureEntity in photoListByOrderIdAndType) {
                    imageInfo.add(ImageInfo.build(pictureEntity))
                }

                //出入口视频
                val videoByOrderIdAndType = PictureRepository.queryPhotoListBySubId(
                    entranceExitEntity.orderId,
                    entranceExitEntity.name.hashCode().toLong(),
                    4
                )
                // Type 4 rows under the same sub id become VideoInfo entries, which carry
                // collect_data but drop the camera angles.
                val videoInfo = ArrayList<VideoInfo>()
                for (pictureEntity in videoByOrderIdAndType) {
                    videoInfo.add(VideoInfo.build(pictureEntity))

                }
                // is_collect_normal is true only when collectState equals 0. Any other value, such
                // as 1, reports the entrance as not collected normally.
                return StationEntranceExitInfo(
                    name = entranceExitEntity.name,              // 出入口名字
                    is_new = entranceExitEntity.isNew,
                    is_collect_normal =
                    entranceExitEntity.collectState == 0,        //是否采集正常
                    reason_cannot_take_video = entranceExitEntity.errorReason,  //不能采集原因
                    entrance_exit_comment =
                    entranceExitEntity.comment, // 出入口描述文字
                    error_photo_list = imageInfo,
                    video_list = videoInfo
                )
            }
        }
    }

    /**
     * Station hall section. The station has exactly one hall, so its data is read from fields on
     * CollectEntity rather than from a separate table.
     */
    data class StationHallInfo(


        val name: String,//站厅名，取车站名
        val is_collect_normal: Boolean,        //是否采集正常
        val reason_cannot_take_video: String,  //不能采集原因
        val station_hall_comment: String, // 站厅描述文字

        val error_photo_list: List<ImageInfo>,
        val video_list: List<VideoInfo>,
        val audit_status: Int, //审核状态
        val audit_reason :String //审核原因

    ) {
        companion object {
            /**
             * Hall media is found by order id and type alone: type 7 for photos and type 6 for
             * videos, with no sub id involved.
             */
            fun build(collectEntity: CollectEntity): StationHallInfo {
                //图片
                val halllInfoImageEntityList =
                    PictureRepository.queryPhotoListByOrderIdAndType(
                        collectEntity.orderId,
                        7
                    )//站厅图片
                // The loop keeps the repository order, and an empty result gives an empty list.
                val imageInfo = ArrayList<ImageInfo>()
                for (pictureEntity in halllInfoImageEntityList) {
                    imageInfo.add(ImageInfo.build(pictureEntity))

                }

                //视频
                val halllInfoVideoEntityList =
                    PictureRepository.queryPhotoListByOrderIdAndType(
                        collectEntity.orderId,
                        6
                    )    //站厅视频

                // Video rows go through VideoInfo.build, which keeps collect_data for each file.
                val videoInfo = ArrayList<VideoInfo>()
                for (pictureEntity in halllInfoVideoEntityList) {
                    videoInfo.add(VideoInfo.build(pictureEntity))

                }

                // The hall's name is the station name. audit_status 0 and audit_reason are fixed
                // constants, not read from the entity.
                return StationHallInfo(
                    name = collectEntity.name,//站厅名，取车站名
                    is_collect_normal = collectEntity.hallCollectState == 0,          //是否采集正常
                    reason_cannot_take_video = collectEntity.hallErrorReason, // 不能采集原因
                    station_hall_comment = collectEntity.hallComment, // 站厅描述文字
                    error_photo_list = imageInfo,
                    video_list = videoInfo,
                    audit_status = 0,
                    audit_reason = ""
                )
            }
        }
    }

    /**
     * One platform, built per SubwayLineEntity. The line name serves both as the section's name
     * and as the source of its media sub id.
     */
    data class StationPlatformInfo(
        val name: String,//站台名字
        val is_collect_normal: Boolean,        //是否采集正常
        val reason_cannot_take_video: String,  //不能采集原因
        val station_platform_comment: String, // 站台描述文字
        val error_photo_list: List<ImageInfo>, //站台图片
        val video_list: List<VideoInfo>


    ) {
        companion object {
            /**
             * Uses lineName.hashCode().toLong() as the sub id, with type 11 for photos and type 10
             * for videos. Two lines of the same order therefore get separate media only when their
             * names hash differently.
             */
            fun build(subwayLineEntity: SubwayLineEntity): StationPlatformInfo {
                //图片
                val subwayInfoImageEntityList =
                    PictureRepository.queryPhotoListBySubId(
                        subwayLineEntity.orderId,
                        subwayLineEntity.lineName.hashCode().toLong(),
                        11
                    )//站台图片
                // Photos for this line only, because the sub id narrows the query below the order
                // level.
                val imageInfo = ArrayList<ImageInfo>()
                for (pictureEntity in subwayInfoImageEntityList) {
                    imageInfo.add(ImageInfo.build(pictureEntity))

                }

                //视频
                val subwayInfoVideoEntityList =
                    PictureRepository.queryPhotoListBySubId(
                        subwayLineEntity.orderId,
                        subwayLineEntity.lineName.hashCode().toLong(),
                        10
                    )
                // Videos under the same sub id, converted one by one and kept in repository order.
                val videoInfo = ArrayList<VideoInfo>()
                for (pictureEntity in subwayInfoVideoEntityList) {
                    videoInfo.add(VideoInfo.build(pictureEntity))

                }
                // is_collect_normal compares the line's collectState with 0, the same rule as for
                // entrances and the hall.
                return StationPlatformInfo(
                    name = subwayLineEntity.lineName,//站台名字
                    is_collect_normal = subwayLineEntity.collectState == 0,        //是否采集正常
                    reason_cannot_take_video = subwayLineEntity.errorReason,  //不能采集原因
                    station_platform_comment = subwayLineEntity.comment, // 站台描述文字
                    error_photo_list = imageInfo, //站台图片
                    video_list = videoInfo
                )
            }
        }
    }

    /**
     * Transfer-channel section. Data.build creates it only when isTransfer is true on the
     * CollectEntity.
     */
    data class StationTransferInfo(
        val is_collect_normal: Boolean,        //是否采集正常
        val reason_cannot_take_video: String,  //不能采集原因
        val station_transfer_comment: String, // 换乘描述文字
        val error_photo_list: List<ImageInfo>,
        val video_list: List<VideoInfo>
    ) {
        companion object {
            /**
             * Media is queried by order id with type 9 for photos and type 8 for videos. All other
             * data comes from the transfer-prefixed fields of the CollectEntity.
             */
            fun build(collectEntity: CollectEntity): StationTransferInfo {
                //图片
                val transferInfoImageEntityList =
                    PictureRepository.queryPhotoListByOrderIdAndType(
                        collectEntity.orderId,
                        9
                    )// 换乘图片

                // An empty type-9 result leaves error_photo_list empty while the section itself is
                // still sent.
                val imageInfo = ArrayList<ImageInfo>()
                for (pictureEntity in transferInfoImageEntityList) {
                    imageInfo.add(ImageInfo.build(pictureEntity))

                }
                //视频
                val transferInfoVideoEntityList =
                    PictureRepository.queryPhotoListByOrderIdAndType(
                        collectEntity.orderId,
                        8
                    )

                // Each type-8 row becomes one VideoInfo, in the order the repository returns them.
                val videoInfo = ArrayList<VideoInfo>()
                for (pictureEntity in transferInfoVideoEntityList) {
                    videoInfo.add(VideoInfo.build(pictureEntity))

                }
                // transferCollectState 0 maps to true. Any other value maps to false.
                return StationTransferInfo(
                    is_collect_normal =
                    collectEntity.transferCollectState == 0,        //是否采集正常
                    reason_cannot_take_video = collectEntity.transferErrorReason,  //不能采集原因
                    station_transfer_comment = collectEntity.transferComment, // 换乘描述文字
                    error_photo_list = imageInfo,
                    video_list = videoInfo
                )
            }
        }
    }

    /**
     * Per-photo record. The stored url is cut down to its last path segment, while position,
     * camera angles and timestamp are copied unchanged from the picture row.
     */
    data class ImageInfo(
        val image: String,
        val img_type: Int,
        val lat: Double,
        val lng: Double,
        val camera_pitch_angle: Double,
        val camera_azimuth_angle: Double,
        val camera_roll_angle: Double,
        val timestamp: Long
    ) {
        companion object {
            /**
             * Pure conversion from a PictureEntity with no database access. It is shared by every
             * section that sends photos.
             */
            fun build(pictureEntity: PictureEntity): ImageInfo {
                // Keeps the text after the last slash. For example, "dir/sub/a.jpg" has its last
                // slash at index 7, so the result is "a.jpg". A url with no slash gives
                // lastIndexOf -1, so the start index is 0 and the whole url is kept.
                val pictureName = pictureEntity.url.substring(pictureEntity.url.lastIndexOf('/') + 1, pictureEntity.url.length)
                // img_type repeats the picType used to query the row, so the receiver can tell
                // photo categories apart within a list.
                return ImageInfo(
                    image = pictureName,
                    img_type = pictureEntity.picType,
                    lat = pictureEntity.latitude,
                    lng = pictureEntity.longitude,
                    camera_pitch_angle = pictureEntity.cameraPitchAngle,
                    camera_azimuth_angle = pictureEntity.cameraAzimuthAngle,
                    camera_roll_angle = pictureEntity.cameraRollAngle,
                    timestamp = pictureEntity.timeStamp
                )
            }
        }
    }

    /**
     * Per-video record. It has the same name trimming and position fields as ImageInfo but no
     * camera angles, and it adds collect_data from the row.
     */
    data class VideoInfo(
        val video: String,
        val img_type: Int,
        val lat: Double,
        val lng: Double,
        val timestamp: Long,
        val collect_data: String
    ) {
        companion object {
            /**
             * Built from the same PictureEntity table as photos. Only the picture type used in the
             * query separates videos from images.
             */
            fun build(pictureEntity: PictureEntity): VideoInfo {
                // Same last-segment rule as ImageInfo. For example, "x/clip.mp4" becomes
                // "clip.mp4".
                val videoName = pictureEntity.url.substring(pictureEntity.url.lastIndexOf('/') + 1, pictureEntity.url.length)
                // collect_data is copied as a raw string without parsing.
                return VideoInfo(
                    video = videoName,
                    img_type = pictureEntity.picType,
                    lat = pictureEntity.latitude,
                    lng = pictureEntity.longitude,
                    timestamp = pictureEntity.timeStamp,
                    collect_data = pictureEntity.collectData
                )
            }
        }
    }


}
