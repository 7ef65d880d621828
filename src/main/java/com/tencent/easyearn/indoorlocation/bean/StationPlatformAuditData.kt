/*
 * Builds the audit view for one named platform of a subway job by finding that platform in both
 * the uploaded trace and the server's check result. build matches the trace entry by name and the
 * check entry by platform_name. It then combines status, reason and type from the check with the
 * comment and can't-take-video reason from the trace. Each video and error-photo file name becomes
 * a download link under the user's open id and job id, and the requested name is copied into
 * audit_line_name.
 */
package com.tencent.easyearn.indoorlocation.bean

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.cos.CosScene
import com.tencent.easyearn.indoorlocation.network.data.SubwayCheckResult
import com.tencent.easyearn.indoorlocation.upload.SubwayTrace

data class StationPlatformAuditData(
    val audit_status: Int,
    val audit_reason: String,
    val audit_line_name: String,
    val audit_type: Int,
    val error_reason: String,
    val comment: String,
    val video_list: List<String>,
    val error_photo_list: List<String>
) {

    companion object {
        /**
         * Returns constant values except audit_line_name, which echoes the argument; the same link
         * fills both lists.
         */
        fun buildTest(name: String) = StationPlatformAuditData(
            audit_status = 1,
            audit_reason = "dddddd",
            audit_line_name = name,
            audit_type = 0,
            error_reason = "comment....",
            comment = "comment",
            video_list = listOf("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fn.sinaimg.cn%2Fsinakd20120%2F400%2Fw600h600%2F20210910%2F6989-49668f2397800b3bc38fa0556a3a698c.jpg&refer=http%3A%2F%2Fn.sinaimg.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1645163323&t=6063979ff8bfdaa43377f7fe2595520a"),
            error_photo_list = listOf("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fn.sinaimg.cn%2Fsinakd20120%2F400%2Fw600h600%2F20210910%2F6989-49668f2397800b3bc38fa0556a3a698c.jpg&refer=http%3A%2F%2Fn.sinaimg.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1645163323&t=6063979ff8bfdaa43377f7fe2595520a")
        )

        /**
         * If several entries share the name, firstOrNull takes the first in list order, and the
         * trace and check lists are searched independently of each other.
         */
        fun build(name: String, subwayTrace: SubwayTrace, checkResult: SubwayCheckResult.CheckResult): StationPlatformAuditData? {
            // Null when the list is absent or has no entry for this platform
            val data = subwayTrace.data.station_platform?.firstOrNull { it.name == name }
            // As with the trace, an unmatched name or an absent list yields null.
            val result = checkResult.station_platform?.firstOrNull { it.platform_name == name }
            // Null when the trace or the check result has no platform list or no entry for this
            // platform.
            if (data == null || result == null) {
                return null
            }
            val videoList = ArrayList<String>()
            val errorPhotoList = ArrayList<String>()
            // One link per entry in trace order; an empty list yields an empty video_list, not
            // null.
            data.video_list.forEach { video ->
                val videoPath = "${AccountInfo.getUserOpenId()}/${subwayTrace.data.job_id}/${video.video}"
                val url = CosV5Factory.getDownloadLink(CosScene.USER_DOWNLOAD, videoPath)
                videoList.add(url)
            }
            data.error_photo_list.forEach { photo ->
                val photoPath = "${AccountInfo.getUserOpenId()}/${subwayTrace.data.job_id}/${photo.image}"
                // Same path rule as for videos: open id, job id and file name joined by slashes,
                // e.g. u1/7/b.jpg, linked through the USER_DOWNLOAD scene.
                val url = CosV5Factory.getDownloadLink(CosScene.USER_DOWNLOAD, photoPath)
                errorPhotoList.add(url)
            }
            return StationPlatformAuditData(
                audit_status = result.status,
                audit_reason = result.reason,
                audit_line_name = name,
                audit_type = result.type,
                error_reason = data.reason_cannot_take_video,
                comment = data.station_platform_comment,
                video_list = videoList,
                error_photo_list = errorPhotoList
            )
        }
    }
}
