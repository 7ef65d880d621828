/*
 * Builds the audit view of a subway job's station hall by joining the uploaded trace's
 * station-hall section with the server's check result for that section. build takes status, reason
 * and type from the check result, and the comment and can't-take-video reason from the trace. It
 * turns each uploaded video and error-photo file name into a download link under the user's open
 * id and job id. buildTest returns fixed values and touches neither trace nor account.
 */
package com.tencent.easyearn.indoorlocation.bean

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.cos.CosScene
import com.tencent.easyearn.indoorlocation.network.data.SubwayCheckResult
import com.tencent.easyearn.indoorlocation.upload.SubwayTrace

data class StationHallAuditData(
    val audit_status: Int,
    val audit_reason: String,
    val audit_type: Int,
    val error_reason: String,
    val comment: String,
    val video_list: List<String>,
    val error_photo_list: List<String>,
) {
    companion object {
        /**
         * Returns constant values, with one identical link in both lists, and reads neither a
         * trace nor the account.
         */
        fun buildTest() = StationHallAuditData(
            audit_status = 2,
            audit_reason = "dddddd",
            audit_type = 1,
            error_reason = "comment....",
            comment = "comment",
            video_list = listOf("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fn.sinaimg.cn%2Fsinakd20120%2F400%2Fw600h600%2F20210910%2F6989-49668f2397800b3bc38fa0556a3a698c.jpg&refer=http%3A%2F%2Fn.sinaimg.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1645163323&t=6063979ff8bfdaa43377f7fe2595520a"),
            error_photo_list = listOf("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fn.sinaimg.cn%2Fsinakd20120%2F400%2Fw600h600%2F20210910%2F6989-49668f2397800b3bc38fa0556a3a698c.jpg&refer=http%3A%2F%2Fn.sinaimg.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1645163323&t=6063979ff8bfdaa43377f7fe2595520a")
        )

        fun build(subwayTrace: SubwayTrace, checkResult: SubwayCheckResult.CheckResult): StationHallAuditData? {
            val result = checkResult.station_hall
            val data = subwayTrace.data.station_hall
            // Returns null when either the check result or the trace has no station-hall section,
            // so callers must handle a missing hall rather than an empty one.
            if (result == null || data == null) {
                return null
            }
            val videoList = ArrayList<String>()
            val errorPhotoList = ArrayList<String>()
            // Keeps the trace's order, one link per entry, and an empty list gives an empty
            // video_list; for open id u1, job 7 and video a.mp4 the object path is u1/7/a.mp4.
            data.video_list.forEach { video ->
                val videoPath = "${AccountInfo.getUserOpenId()}/${subwayTrace.data.job_id}/${video.video}"
                val url = CosV5Factory.getDownloadLink(CosScene.USER_DOWNLOAD, videoPath)
                videoList.add(url)
            }
            data.error_photo_list.forEach { photo ->
                val photoPath = "${AccountInfo.getUserOpenId()}/${subwayTrace.data.job_id}/${photo.image}"
                val url = CosV5Factory.getDownloadLink(CosScene.USER_DOWNLOAD, photoPath)
                errorPhotoList.add(url)
            }
            return StationHallAuditData(
                audit_status = result.status,
                audit_reason = result.reason,
                audit_type = result.type,
                error_reason = data.reason_cannot_take_video,
                comment = data.station_hall_comment,
                video_list = videoList,
                error_photo_list = errorPhotoList
            )
        }
    }
}
