/*
 * Turns a trace record and its check result into an audit view that can be passed through an
 * Android Parcel. The build factory walks the trace's POIs and lines and pairs each with its
 * result entry. PoiAuditItem and LineAuditItem then copy the trace fields and turn stored image
 * names into COS file paths or download links. Every class writes its fields in a fixed order in
 * writeToParcel, and its CREATOR reads them back in exactly that order. Any change to one side
 * must be mirrored on the other.
 */
package com.tencent.easyearn.guidepoint.bean

import android.os.Parcel
import android.os.Parcelable

import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.cos.CosScene
import com.tencent.easyearn.guidepoint.GPConstant

data class GPAuditData(
    val audit_check_result: Int,
    val audit_reason: String,
    val audit_desc: String,
    val name: String,
    val poiList: List<PoiAuditItem>,
    val lineList: List<LineAuditItem>,
) : Parcelable {

    /**
     * Kotlin compiles a companion object named CREATOR to the static CREATOR field that Android's
     * Parcelable lookup needs. This companion also hosts the build factory.
     */
    companion object CREATOR : Parcelable.Creator<GPAuditData> {

        /**
         * Builds the audit view with one item per trace POI and line that has a result entry,
         * keeping the trace order. Trace items without a result entry are skipped.
         * Result entries with no matching trace item are dropped.
         */
        fun build(traceData: GPTraceData, checkResult: GPCheckResult) : GPAuditData {
            val poiList = ArrayList<PoiAuditItem>()
            val lineList = ArrayList<LineAuditItem>()
            traceData.data.poi.forEach { traceItem ->
                val resultItem = checkResult.poi_list.firstOrNull {
                    // A POI matches only when both poi_id and sample_source agree, so one id from
                    // two sources gives two separate items. If the result holds duplicates, the
                    // first one wins. The search is linear, so the cost grows as trace POIs times
                    // result POIs.
                    traceItem.poi_id == it.poi_id && traceItem.sample_source == it.sample_source
                } ?: return@forEach
                poiList.add(PoiAuditItem.build(traceItem, resultItem, traceData))
            }
            traceData.data.line.forEach { traceItem ->
                val resultItem = checkResult.line_list.firstOrNull {
                    // Lines match on line_id alone, unlike POIs.
                    traceItem.line_id == it.line_id
                } ?: return@forEach
                lineList.add(LineAuditItem.build(traceItem, resultItem, traceData))
            }
            return GPAuditData(
                checkResult.check_result,
                checkResult.reason, checkResult.desc,
                traceData.data.name, poiList, lineList)
        }

        override fun createFromParcel(parcel: Parcel) : GPAuditData {
            // The fields are read in the same order that writeToParcel writes them. A different
            // order would shift every later read.
            return GPAuditData(
                parcel.readInt(),
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                List(parcel.readInt()) { PoiAuditItem.createFromParcel(parcel) },
                List(parcel.readInt()) { LineAuditItem.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<GPAuditData>(size)
    }

    data class PoiAuditItem(
        val audit_status: Int,
        val audit_reason: String,
        val poiId: String,
        val name: String,
        val source: String,
        val comment: String,
        val posType: Int,
        val businessStatus: Int,
        val situationDesc: String,
        val photoList: List<PhotoItem>?,
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<PoiAuditItem> {
            fun build(tracePoi: GPTraceData.PoiItem, resultPoi: GPCheckResult.PoiItem, traceData: GPTraceData) : PoiAuditItem {
                // When the trace has no photos, photoList stays null rather than empty. Each URL
                // is the COS home path plus sourceId, "/" and the image name. For example,
                // sourceId "42" and image "a.jpg" give the home path plus "42/a.jpg". Photos keep
                // this raw path, while videos get a download link.
                val photoList = tracePoi.photo?.map {
                    PhotoItem(it.img_type, GPConstant.getCosFileHomePath()
                            + traceData.data.sourceId + "/"
                            + it.image)
                }
                return PoiAuditItem(
                    resultPoi.status, resultPoi.reason, resultPoi.poi_id,
                    tracePoi.poi_name, tracePoi.sample_source, tracePoi.comment,
                    tracePoi.is_find_poi, tracePoi.business_status, tracePoi.situation_desc, photoList)
            }

            override fun createFromParcel(parcel: Parcel) : PoiAuditItem {
                return PoiAuditItem(
                    parcel.readInt(),
                    parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readInt(), parcel.readInt(), parcel.readString()!!,
                    if (parcel.readInt() == 0) null
                    else List(parcel.readInt()) { PhotoItem.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<PoiAuditItem>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(audit_status)
            dest.writeString(audit_reason)
            dest.writeString(poiId)
            dest.writeString(name)
            dest.writeString(source)
            dest.writeString(comment)
            dest.writeInt(posType)
            dest.writeInt(businessStatus)
            dest.writeString(situationDesc)
            // A null list is written as a single 0. A non-null list is written as 1, then its
            // size, then its items. An empty list therefore writes 1 and then 0, and reads back as
            // empty rather than null.
            if (photoList == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(photoList.size)
                photoList.forEach { it.writeToParcel(dest, flags) }
            }
        }
    }

    data class LineAuditItem(
        val audit_status: Int,
        val audit_reason: String,
        val name: String?,
        val lineId: String,
        val source: String?,
        val comment: String?,
        val evaluate_tracker: String?,
        val poi_lng: Double,
        val poi_lat: Double,
        val videoList: List<VideoItem>?,
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<LineAuditItem> {
            fun build(traceLine: GPTraceData.LineItem, resultLine: GPCheckResult.LineItem, traceData: GPTraceData) : LineAuditItem {
                val videoList = traceLine.video?.map {
                    // Video paths are built the same way as photo paths, but are then passed
                    // through CosV5Factory with the USER_DOWNLOAD scene to get a download link.
                    VideoItem(it.img_type, CosV5Factory.getDownloadLink(CosScene.USER_DOWNLOAD,
                        GPConstant.getCosFileHomePath() + traceData.data.sourceId + "/"
                                + it.image), it.error_report_type, it.error_report_time)
                }
                return LineAuditItem(
                    resultLine.status, resultLine.reason, traceLine.line_name,
                    traceLine.line_id, traceLine.sample_source, traceLine.comment,
                    traceLine.guide_line_tracker, traceLine.poi_lng, traceLine.poi_lat, videoList)
            }

            override fun createFromParcel(parcel: Parcel) : LineAuditItem {
                return LineAuditItem(
                    parcel.readInt(),
                    parcel.readString()!!, parcel.readString(), parcel.readString()!!,
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readDouble(), parcel.readDouble(),
                    if (parcel.readInt() == 0) null
                    else List(parcel.readInt()) { VideoItem.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<LineAuditItem>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(audit_status)
            dest.writeString(audit_reason)
            dest.writeString(name)
            dest.writeString(lineId)
            dest.writeString(source)
            dest.writeString(comment)
            dest.writeString(evaluate_tracker)
            dest.writeDouble(poi_lng)
            dest.writeDouble(poi_lat)
            // The same presence flag, size and items layout as the photo list, read back by
            // createFromParcel above.
            if (videoList == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(videoList.size)
                videoList.forEach { it.writeToParcel(dest, flags) }
            }
        }
    }

    /**
     * Holds a photo's type and its COS file path.
     */
    data class PhotoItem(val img_type: Int, val url: String) : Parcelable {
        companion object CREATOR : Parcelable.Creator<PhotoItem> {
            override fun createFromParcel(parcel: Parcel) : PhotoItem {
                return PhotoItem(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<PhotoItem>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(img_type)
            dest.writeString(url)
        }
    }
    /**
     * Holds a video's type, its download link and the error report type and time copied from the
     * trace video.
     */
    data class VideoItem(val img_type: Int, val url: String, val error_type: Int, val error_start_time: Long) : Parcelable {
        companion object CREATOR : Parcelable.Creator<VideoItem> {
            override fun createFromParcel(parcel: Parcel) : VideoItem {
                // The fields are read as int, string, int, long, matching the write order below.
                return VideoItem(parcel.readInt(), parcel.readString()!!, parcel.readInt(),
                    parcel.readLong())
            }

            override fun newArray(size: Int) = arrayOfNulls<VideoItem>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(img_type)
            dest.writeString(url)
            dest.writeInt(error_type)
            dest.writeLong(error_start_time)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The top-level fields come first and the nested lists follow. This is the order
        // createFromParcel in the CREATOR reads them.
        dest.writeInt(audit_check_result)
        dest.writeString(audit_reason)
        dest.writeString(audit_desc)
        dest.writeString(name)
        // The size is written before the items so that List(n) on the read side knows how many
        // items to rebuild.
        dest.writeInt(poiList.size)
        poiList.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(lineList.size)
        lineList.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
