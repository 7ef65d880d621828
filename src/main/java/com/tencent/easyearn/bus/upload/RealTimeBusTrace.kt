/*
 * Assembles a nested report for one real-time bus station order from app, device, account and
 * stored data. RealTimeBusTrace.build sets a fixed message and state and hands the work to
 * Data.build. Data.build reads the app's package info, the device info and the station item for
 * the order, then Stop.build adds the images and bus lines by querying the picture and line
 * repositories with that station's order and station ids. Each nested type has a companion build
 * that copies one stored item into one report item, field by field.
 */
package com.tencent.easyearn.bus.upload

import android.content.pm.PackageManager
import com.tencent.easyearn.bus.persistence.data.PictureItem
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem
import com.tencent.easyearn.bus.persistence.data.RTStationItem
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository
import com.tencent.easyearn.bus.persistence.repo.RTBusLineItemRepository
import com.tencent.easyearn.bus.persistence.repo.RTStationItemRepository
import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator
import com.tencent.easyearn.util.DeviceUtils
import com.tencent.routebase.utils.DeviceUtil

data class RealTimeBusTrace(
    val msg: String,
    val state: Int,
    val data: Data
) {
    companion object{
        /**
         * The only declared failure comes from the package lookup in Data.build. The message "OK"
         * and state 0 are constants and do not reflect any result.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun build(pkgId: String,order_id:Long) = RealTimeBusTrace(
            "OK",0,
            Data.build(pkgId,order_id)
        )
    }

    data class Data(
        val app_version: String,
        val comment: String,
        val imei: String,
        val job_id: String,
        val match_len: Int,
        val model: String,
        val openid: String,
        val order_id: Long,
        val os_type: String,
        val phone_number: String,
        val pic_url_prefix: String,
        val stop: Stop,
        val svn_version: String
    ) {
        companion object {
            @Throws(PackageManager.NameNotFoundException::class)
            fun build(pkgId: String,order_id: Long): Data {
                // Reads this app's own package entry to get versionName; the flag value 0 asks for
                // no extra details.
                val packageInfo = ContextHolder.getAppContext().packageManager.getPackageInfo(
                    ContextHolder.getAppContext().packageName, 0
                )
                val ri = DeviceUtil().getDeviceInfo(ContextHolder.getAppContext())
                // This single station row is the only input to Stop.build, so the whole stop
                // section describes this one station.
                val orderItem = RTStationItemRepository.queryByOrderId(order_id)
                // Arguments are positional and must follow the constructor order. comment is
                // empty, match_len is 0, job_id receives pkgId, and pic_url_prefix is built from
                // the order id.
                return Data(
                    packageInfo.versionName, "",
                    DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext()),pkgId,0,ri.phoneModel,
                    AccountInfo.getUserOpenId(),order_id,ri.os,AccountInfo.getPhoneNumber(),
                    UploadPathGenerator.getCloudOrderUrl(order_id),Stop.build(orderItem),
                    Constants.svnVersion
                )
            }
        }

        data class Stop(
            val comment: String,
            val stop_id: String,
            val stop_name: String,
            val lat: Double,
            val lng: Double,
            val city_id: Int,
            val city_name: String,
            val img_list: List<ImageInfo>,
            val line_list: List<LineInfo>
        ) {
            companion object {
                fun build(rtStationItem:RTStationItem): Stop {
                    val imgList = ArrayList<ImageInfo>()
                    // Pictures are matched by order id, by the station id parsed as a Long and by
                    // type 19. A non-numeric station id such as "A12" parses to 0L, so the query
                    // then uses index 0.
                    for (pictureItem in PictureItemRepository.instance()
                        .queryByOrderIdIndexTypeSync(rtStationItem.orderId,rtStationItem.stationId.toLongOrNull()
                    ?:0L,19)){
                        imgList.add(ImageInfo.build(pictureItem))
                    }

                    val lineList = ArrayList<LineInfo>()
                    // Unlike the picture query, lines are matched on the raw station id string, so
                    // a non-numeric id still selects its own lines.
                    for (rtLineItem in RTBusLineItemRepository.query(rtStationItem.orderId,rtStationItem.stationId)) {
                        lineList.add(LineInfo.build(rtLineItem))
                    }

                    // The stored lon field fills the report's lng field. The station fields are
                    // copied unchanged.
                    return Stop(rtStationItem.comment,rtStationItem.stationId,rtStationItem.stationName,rtStationItem.lat,
                    rtStationItem.lon,rtStationItem.cityId,rtStationItem.cityName,imgList,lineList)
                }
            }

            data class ImageInfo(
                val image: String,
                val img_type: Int,
                val lat: Double,
                val lng: Double,
                val camera_pitch_angle:Double,
                val camera_azimuth_angle:Double,
                val camera_roll_angle:Double,
                val timestamp: Long
            ){
                companion object{
                    /**
                     * image takes the picture's cloud file name. Position, camera angles and
                     * timestamp are copied as they are.
                     */
                    fun build(picItem: PictureItem) = ImageInfo(picItem.cloudFileName,picItem.type,
                    picItem.picLat,picItem.picLng,picItem.cameraPitchAngle,picItem.cameraAzimuthAngle,
                    picItem.cameraRollAngle,picItem.timestamp)
                }
            }
            data class LineInfo(
                val line_id: String,
                val line_name: String,
                val line_start: String,
                val line_end: String,
                val evaluate_state:Int,
                val fail_evaluate_option:Int,
                val fail_evaluate_reason:String,
                val evaluate_bus_count: Int
            ){
                companion object{
                    /**
                     * line_start and line_end come from startStation and terminalStation, and
                     * evaluate_bus_count comes from collectBusCount.
                     */
                    fun build(lineItem: RTBusLineItem) = LineInfo(lineItem.lineId,lineItem.lineName,lineItem.startStation,
                    lineItem.terminalStation,lineItem.evaluateState,lineItem.evaluateFailOption,
                    lineItem.evaluateFailReason,lineItem.collectBusCount)
                }
            }
        }
    }
}
