/*
 * Builds a nested report for one order from the local guide-point repositories plus app and device
 * info. GPTraceData.build hands off to Data.build, which reads the app version, device model and
 * open id. It then builds one PoiItem per poi row and one LineItem per line row of the order, and
 * fills the rest from the order's guide-point entity. PoiItem.build picks each poi's photos by
 * position type, business status and situation text, and cuts urls down to file names.
 * LineItem.build copies each video with its tracker points; nothing is cached, so every call reads
 * the repositories again.
 */
package com.tencent.easyearn.guidepoint.bean

import android.content.pm.PackageManager

import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.guidepoint.CollectType
import com.tencent.easyearn.guidepoint.GPConstant
import com.tencent.easyearn.guidepoint.db.repo.GuideLineRepository
import com.tencent.easyearn.guidepoint.db.repo.GuidePoiRepository
import com.tencent.easyearn.guidepoint.db.repo.GuidePointRepository
import com.tencent.routebase.utils.DeviceUtil

/**
 * Wrapper whose single field holds the whole report, so the report sits under a data key when the
 * object is serialized by field name.
 */
data class GPTraceData(val data: Data) {
    companion object {
        /**
         * The exception comes from the package lookup in Data.build and is not caught on the way
         * up.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun build(order_id: Long, pid: String, task_id: String) =
            Data.build(order_id, pid, task_id)
    }
    /**
     * Snake-case field names match the keys of the report; the constructor order is the order
     * Data.build passes its arguments in.
     */
    data class Data(
        val app_version: String, //从 PackageInfo.versionName 获取
        val job_id: String,
        val match_len: Int,
        val model: String, //从 DeviceUtil 设备信息的 phoneModel 获取
        val openid: String, //从 com.tencent.easyearn.common.logic.appinfo.AccountInfo.getUserOpenId()获取
        val order_id: Long,
        val tag: String,
        val poi_id: String,
        val name: String,
        val guide_point_task_id: String,
        val pic_url_prefix: String,
        val sourceId: String,
        val poi: List<PoiItem>,
        val line: List<LineItem>
    ) {
        companion object {
            @Throws(PackageManager.NameNotFoundException::class)
            fun build(order_id: Long, pid: String, task_id: String): Data {
                // Flag 0 asks for plain package info; only versionName is read from it.
                val pInfo = ContextHolder.getAppContext().packageManager.getPackageInfo(ContextHolder.getAppContext().packageName, 0)
                val deviceInfo = DeviceUtil().getDeviceInfo(ContextHolder.getAppContext())

                // Direct poi rows for the order; one PoiItem is built for each row, so duplicate
                // rows give duplicate items.
                val poiDataList = GuidePoiRepository.getDirectPoiDataList(order_id)
                // The first row's poiId is reused for every item, so each PoiItem is looked up by
                // that shared id plus the row's own source, and the row's posType chooses its
                // photo rules.
                val poiId = poiDataList.get(0).poiId
                val poi = arrayListOf<PoiItem>()
                poiDataList.forEach {
                    poi.add(PoiItem.build(order_id, poiId, it.source, it.posType))
                }
                // Only the lineId of each row is used; LineItem.build reloads the full line entity
                // by id.
                val lineDataList = GuideLineRepository.getDirectLineDataList(order_id)
                val line = arrayListOf<LineItem>()
                lineDataList.forEach {
                    line.add(LineItem.build(order_id, it.lineId))
                }
                // Supplies tag, poi_id, name and guide_point_task_id, so poi_id here comes from
                // the guide-point entity, not from the poi rows.
                val gpEntity = GuidePointRepository.getDirectGPData(order_id)
                // Positional arguments: pid becomes job_id, match_len is always 0, and task_id is
                // used twice, as sourceId and to derive pic_url_prefix.
                return Data(
                    pInfo.versionName,
                    pid,
                    0,
                    deviceInfo.phoneModel,
                    AccountInfo.getUserOpenId(),
                    order_id,
                    gpEntity.tag,
                    gpEntity.poiId,
                    gpEntity.name,
                    gpEntity.gpTaskId,
                    GPConstant.getCloudOrderUrl(task_id),
                    task_id,
                    poi,
                    line
                )

            }
        }
    }

    /**
     * Paired with PhotoItem, whose image holds only a file name; pic_url_prefix in Data is the
     * matching url prefix.
     */
    data class PoiItem(
        val task_id: String,  //poi的 evaluateTaskId
        val poi_id: String,
        val poi_name: String, //poi的名字
        val sample_source: String,  //poi的 source
        val is_find_poi: Int, //poi的 posType
        val business_status: Int, //poi的 businessStatus
        val situation_desc: String, //poi的 situationDesc
        val comment: String, //poi的 comment
        val photo: List<PhotoItem>?
    ){
        companion object{
            /**
             * pos_type picks the photo rules, while is_find_poi is taken from the entity's own
             * posType. If no entity is found, the photo list is empty and the fields fall back to
             * "", 0 and -1 for business_status.
             */
            fun build(order_id: Long, poi_id: String, source: String, pos_type: Int): PoiItem {
                val poiEntity = GuidePoiRepository.getSinglePoiData(order_id, poi_id, source)
                val photo = arrayListOf<PhotoItem>()
                // Each photo is checked on its own against the rules below; photos of any other
                // type are dropped, and tilt and roll are always written as 0.0.
                poiEntity?.photoList?.forEach {
                    // 只保留 url 中的文件名
                    val url = it.url.substring(it.url.lastIndexOf('/') + 1)
                    // With pos_type 1, face pictures and five-second videos are always kept; which
                    // extra picture type is kept depends on businessStatus and situationDesc.
                    if (pos_type == 1) {
                        if ( it.type == CollectType.GP_FACE_PIC.value
                            || it.type == CollectType.GP_FIVE_SECONDS_VIDEO.value){
                            photo.add(
                                PhotoItem(
                                    url,
                                    it.type,
                                    it.lat,
                                    it.lng,
                                    it.cameraAzimuthAngle,
                                    0.0,
                                    0.0
                                )
                            )
                        }
                        // Status 0 with the first marker text keeps brand pictures. With the
                        // second marker it keeps detail pictures. With neither it keeps no extra
                        // type. The first marker is tested first, so a text holding both counts as
                        // the first.
                        if (poiEntity.businessStatus == 0) {
                            if (poiEntity.situationDesc.contains("挂牌")) {
                                if ( it.type == CollectType.GP_BRAND_PIC.value) {
                                    photo.add(
                                        PhotoItem(
                                            url,
                                            it.type,
                                            it.lat,
                                            it.lng,
                                            it.cameraAzimuthAngle,
                                            0.0,
                                            0.0
                                        )
                                    )
                                }
                            } else if (poiEntity.situationDesc.contains("店招一致")){
                                if ( it.type == CollectType.GP_DETAIL_PIC.value) {
                                    photo.add(
                                        PhotoItem(
                                            url,
                                            it.type,
                                            it.lat,
                                            it.lng,
                                            it.cameraAzimuthAngle,
                                            0.0,
                                            0.0
                                        )
                                    )
                                }
                            }
                        }else {
                            // Any non-zero business status keeps detail pictures regardless of
                            // situationDesc.
                            if ( it.type == CollectType.GP_DETAIL_PIC.value) {
                                photo.add(
                                    PhotoItem(
                                        url,
                                        it.type,
                                        it.lat,
                                        it.lng,
                                        it.cameraAzimuthAngle,
                                        0.0,
                                        0.0
                                    )
                                )
                            }
                        }

                    } else {
                        // Any pos_type other than 1 keeps only five-second videos and poi
                        // pictures.
                        if ( it.type == CollectType.GP_FIVE_SECONDS_VIDEO.value
                            || it.type == CollectType.GP_POI_PIC.value) {
                            photo.add(
                                PhotoItem(
                                    url,
                                    it.type,
                                    it.lat,
                                    it.lng,
                                    it.cameraAzimuthAngle,
                                    0.0,
                                    0.0
                                )
                            )
                        }
                    }
                }
                // The poi_id and source given as arguments are kept even when no entity was found.
                return PoiItem(
                    poiEntity?.evaluateTaskId ?: "",
                    poi_id,
                    poiEntity?.name ?: "",
                    source,
                    poiEntity?.posType ?: 0,
                    poiEntity?.businessStatus ?: -1,
                    poiEntity?.situationDesc ?: "",
                    poiEntity?.comment ?: "",
                    photo
                )
            }
        }
    }

    /**
     * Filled by PoiItem.build; the last two angles are always 0.0 there.
     */
    data class PhotoItem(
        val image: String, //图片文件名
        val img_type: Int, //photo 的 type
        val lat: Double,
        val lng: Double,
        val camera_azimuth_angle: Double,
        val camera_tilt_angle: Double, // 摄像头倾斜角度
        val camera_roll_angle: Double // 摄像头翻滚角度
    )

    /**
     * Nullable text fields stay null when no line entity is found; only the coordinates fall back
     * to 0.0.
     */
    data class LineItem(
        val task_id: String?,  // guidline 的 evaluateTaskId
        val line_id: String,
        val sample_source: String?, // guidline 的 source
        val comment: String?,
        val guide_line_tracker: String?, // guidline 的 evaluateTracker
        val line_name: String?, // guidline 的 name
        val poi_lng: Double, // guidLine 的 poiLng
        val poi_lat: Double, // guidLine 的 poiLat
        val video: List<VideoItem>?
    ) {
        companion object{
            /**
             * Arguments reach the repository as line id first, then order id. video stays null,
             * not empty, when the entity or its videoList is missing.
             */
            fun build(order_id: Long, line_id: String): LineItem {
                val lineEntity = GuideLineRepository.getDirectLineData(line_id, order_id)
                var videos: List<VideoItem>? = null
                val videoList = lineEntity?.videoList
                if (videoList != null) {
                    var vl = arrayListOf<VideoItem>()
                    // Inside the inner loop `it` is a tracker point that hides the video; after
                    // that loop ends, `it` means the video again.
                    videoList.forEach {
                        var gtl = arrayListOf<TrackerItem>()
                        it.guideTrackerList.forEach {
                            // gpsQuality is widened to Double; the other tracker fields are copied
                            // as they are.
                            gtl.add(
                                TrackerItem(
                                    it.lat,
                                    it.lng,
                                    it.gpsProvider,
                                    it.gpsQuality.toDouble(),
                                    it.systemTime
                                )
                            )
                        }
                        vl.add(
                            VideoItem(
                                it.image,
                                it.imgType,
                                it.lat,
                                it.lng,
                                it.startTime,
                                it.endTime,
                                it.errorReportType,
                                it.errorReportTime,
                                gtl
                            )
                        )
                    }
                    // The two return branches build the same item and differ only in whether
                    // videos is this list or null.
                    videos = vl
                    return LineItem(
                        lineEntity?.evaluateTaskId,
                        line_id,
                        lineEntity?.source,
                        lineEntity?.comment,
                        lineEntity?.evaluateTracker,
                        lineEntity?.name,
                        lineEntity ?.poiLng ?: 0.0,
                        lineEntity?.poiLat ?: 0.0,
                        videos
                    )

                } else {
                    return LineItem(
                        lineEntity?.evaluateTaskId,
                        line_id,
                        lineEntity?.source,
                        lineEntity?.comment,
                        lineEntity?.evaluateTracker,
                        lineEntity?.name,
                        lineEntity?.poiLng ?: 0.0,
                        lineEntity?.poiLat ?: 0.0,
                        videos
                    )
                }

            }
        }
    }

    /**
     * Filled field by field by LineItem.build from each entry of the line entity's videoList,
     * together with the tracker points mapped from it.
     */
    data class VideoItem(
        val image: String,
        val img_type: Int,
        val lat: Double,
        val lng: Double,
        val start_time: Long,
        val end_time: Long,
        val error_report_type: Int,
        val error_report_time: Long,
        val guide_tracker: List<TrackerItem>
    )

    /**
     * Each entry comes from one point of a video's guideTrackerList, in list order.
     */
    data class TrackerItem(
        val lat: Double,
        val lng: Double,
        val gps_provider: String,
        val gps_quality: Double,
        val system_time: Long
    )

}
