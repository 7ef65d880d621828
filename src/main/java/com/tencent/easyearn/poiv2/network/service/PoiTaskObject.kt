/*
 * Turns stored POI capture records into upload items and opens a help page for a POI.
 * getPoiPictures copies database picture rows into poiPicture objects and adds a ".poi" suffix to
 * each id unless the id already names an mp4. getUploadImgs and getLocalImgs then change that
 * suffix to ".mp4" or ".jpg" by picture type while building ImgTrackItem entries.
 * startRuleHelperPage picks a rule page by POI kind, reports the click, then opens the web help
 * screen.
 */
package com.tencent.easyearn.poiv2.network.service

import android.content.Context
import android.content.Intent

import com.tencent.easyearn.common.trackers.HelperTracker
import com.tencent.easyearn.common.ui.WebHelpCenterActivity
import com.tencent.easyearn.common.util.DateUtils
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.ui.preview.isSubwayEntry
import com.tencent.easyearn.poiv2.ui.preview.isGate
import com.tencent.easyearn.poiv2.ui.preview.isRouteName
import com.tencent.easyearn.poiv2.ui.preview.isHighWay
import com.tencent.easyearn.poiv2.ui.preview.isBusStation
import com.tencent.easyearn.poiv2.ui.preview.isOutDate
import com.tencent.easyearn.poiv2.ui.preview.isCoordinate
import com.tencent.easyearn.poiv2.ui.preview.isTraffic

import ralsaRix.poiPicture

import kotlin.jvm.JvmStatic

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object PoiTaskObject {
    private val logger: Logger = LoggerFactory.getLogger(PoiTaskObject::class.java)

    /**
     * Reads pictures from dto.poiPictures. The track info gets an empty info_id and tag and
     * priority 0, so the DTO's task identifiers are not sent with these items. Every item carries
     * the given error type.
     */
    @JvmStatic
    fun getUploadImgs(dto: PoiCollectInfoDTO, errType: Int): MutableList<ImgTrackItem> {
        val poiTips = mutableListOf<ImgTrackItem>()
        dto.poiPictures.forEach {
            // 类型为video的路径要改为.mp4
            val fileName = if (it.type == 11 || it.type == 15) it.pic_id.replace(".poi", ".mp4") else it.pic_id.replace(".poi", ".jpg")
            val time = DateUtils.getLongDate(it.time)
                .run { if (this > 0) toString() else it.time }
            // Zero and negative groups become -1: 0 and -5 both map to -1, while 3 stays 3.
            val groupId = it.group.run { if (this > 0) this else -1 }
            LogUtils.d("luclv", "it.comment:${it.comment}")
            // gpsTime and datetime both take the raw stored time string, and angle and faceAngle
            // both take the camera azimuth.
            val fObj = ImgTrackItem(
                type = it.type,
                image = fileName,
                lat = it.latitude,
                lng = it.longitude,
                gpsTime = it.time,
                datetime = it.time,
                accuracy = it.accuracy,
                angle = it.camera_azimuth_angle,
                faceAngle = it.camera_azimuth_angle,
                errorType = errType,
                error_comment = it.comment,
                track_add_info = TrackAddInfo(
                    group = groupId,
                    info_id = "",
                    tag = "",
                    priority = 0,
                )
            )
            poiTips.add(fObj)
        }
        return poiTips
    }

    /**
     * Maps pictures the same way as getUploadImgs, but reads the pics list passed in instead of
     * dto.poiPictures. Here dto only supplies the info_id, tag and priority for every item's track
     * info.
     */
    @JvmStatic
    fun getLocalImgs(dto: PoiCollectInfoDTO, pics: ArrayList<poiPicture>, errType: Int): MutableList<ImgTrackItem> {
        val poiTips = mutableListOf<ImgTrackItem>()
        pics.forEach {
            val fileName = if (it.type == 11 || it.type == 15) it.pic_id.replace(".poi", ".mp4") else it.pic_id.replace(".poi", ".jpg")
            val time = DateUtils.getLongDate(it.time).run { if (this > 0) toString() else it.time }
            val groupId = it.group.run { if (this > 0) this else -1 }
            val fObj = ImgTrackItem(
                type = it.type,
                image = fileName,
                lat = it.latitude,
                lng = it.longitude,
                gpsTime = it.time,
                datetime = it.time,
                accuracy = it.accuracy,
                angle = it.camera_azimuth_angle,
                faceAngle = it.camera_azimuth_angle,
                errorType = errType,
                error_comment = it.comment,
                track_add_info = TrackAddInfo(
                    group = groupId,
                    info_id = dto.info_id,
                    tag = dto.tag,
                    priority = dto.priority,
                )
            )
            poiTips.add(fObj)
        }
        return poiTips
    }

    /**
     * Copies each row field by field into a new poiPicture and keeps the list order. An empty list
     * gives an empty result.
     */
    fun getPoiPictures(picList: List<PoiPictureDTO>): ArrayList<poiPicture> {
        val poiPictures = arrayListOf<poiPicture>()
        picList.forEach {
            poiPictures.add(poiPicture().apply {
                latitude = it.latitude
                longitude = it.longitude
                time = it.time
                netstatus = it.netstatus
                camera_azimuth_angle = it.cameraAzimuthAngle
                camera_pitch_angle = it.cameraPitchAngle
                camera_roll_angle = it.cameraRollAngle
                trails = it.trails
                duration = it.duration
                // The ".poi" suffix added here is what the upload builders later rewrite. An id
                // that contains "mp4" anywhere, such as "v9.mp4", keeps its name and passes
                // through them unchanged.
                pic_id = if (it.picId.contains("mp4")) it.picId else it.picId + ".poi"
                floor = it.floor
                accuracy = it.accuracy
                type = it.picType
                name_nearby = it.name
                group = it.entryGroup
            })
        }
        return poiPictures
    }

    fun startRuleHelperPage(ctx: Context, data: PoiDetailItem) {
        // The branches are tested from top to bottom and the first true predicate wins. A POI that
        // matches both isGate and isTraffic gets the gate page, so changing the order changes
        // which page opens. A POI that matches none gets NORMAL.
        var url: String = when {
            data.isSubwayEntry() -> {
                COLLECTION_RULE.SUBWAY_ENTRY.url
            }

            data.isGate() -> {
                COLLECTION_RULE.GATE.url
            }

            data.isRouteName() -> {
                COLLECTION_RULE.ROUTE_NAME.url
            }

            data.isHighWay() -> {
                COLLECTION_RULE.HIGHWAY.url
            }

            data.isBusStation() -> {
                COLLECTION_RULE.BUS_STATION.url
            }

            data.isOutDate() -> {
                COLLECTION_RULE.OUTDATE.url
            }

            data.isCoordinate() -> {
                COLLECTION_RULE.COORDINATE.url
            }

            data.isTraffic() -> {
                COLLECTION_RULE.TRAFFIC.url
            }

            else -> {
                COLLECTION_RULE.NORMAL.url
            }
        }
        HelperTracker.reportTaskHelpClickEvent(data.type, data.subType)

        // isCoordinate is checked again here, apart from the URL choice. A POI that matches an
        // earlier branch and also isCoordinate opens the earlier page but still gets the
        // environment-check flag.
        if (data.isCoordinate()) {
            val intent = Intent().apply {
                setClass(ctx, WebHelpCenterActivity::class.java)
                putExtra(WebHelpCenterActivity.URL, url)
                putExtra(WebHelpCenterActivity.NEED_CHECK_ENVIRONMENT, true)
            }
            ctx.startActivity(intent);
        } else {
            val intent = Intent().apply {
                setClass(ctx, WebHelpCenterActivity::class.java)
                putExtra(WebHelpCenterActivity.URL, url)
            }
            ctx.startActivity(intent);
        }
    }
}
