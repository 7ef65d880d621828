/*
 * Assembles the transfer-channel part of a station audit by merging the server check result's
 * transfer channel (status, reason, type) with the uploaded trace's transfer channel (reason text,
 * comment and media). Each trace media file name becomes a download link: it is prefixed with the
 * user open id and job id, and that key is passed to CosV5Factory under the USER_DOWNLOAD scene.
 * build returns null when either side has no transfer channel, and buildTest returns a fixed
 * instance.
 */
package com.tencent.easyearn.indoorlocation.bean

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.cos.CosScene
import com.tencent.easyearn.indoorlocation.network.data.SubwayCheckResult
import com.tencent.easyearn.indoorlocation.upload.SubwayTrace

/**
 * The first three values come from the check result, and error_reason and comment come from the
 * trace; the two lists hold download links, one per trace item, in the trace's order.
 */
data class StationTransferAuditData(
    val audit_status: Int,
    val audit_reason: String,
    val audit_type: Int,
    val error_reason: String,
    val comment: String,
    val video_list: List<String>,
    val error_photo_list: List<String>
) {
    companion object {
        fun build(subwayTrace: SubwayTrace, checkResult: SubwayCheckResult.CheckResult): StationTransferAuditData? {
            val transfer_channel = checkResult.transfer_channel
            val traceTransferChannel = subwayTrace.data.transfer_channel
            // Both channels are required, so a missing one on either side yields no section, and
            // SubwayAuditItem then stores null for transfer_audit_data.
            if (transfer_channel == null || traceTransferChannel == null) {
                return null
            }
            val videoList = mutableListOf<String>()
            val errorPhotoList = mutableListOf<String>()
            // Example: open id "u1", job id 7 and video "a.mp4" give the key "u1/7/a.mp4"; an
            // empty video_list leaves an empty list, not null.
            traceTransferChannel.video_list.forEach { video_list ->
                val realKey =
                    "${AccountInfo.getUserOpenId()}/${subwayTrace.data.job_id}/${video_list.video}"
                videoList.add(CosV5Factory.getDownloadLink(CosScene.USER_DOWNLOAD, realKey))
            }
            // Error photos use the same key scheme, built from each item's image field.
            traceTransferChannel.error_photo_list.forEach { error_photo ->
                val realKey =
                    "${AccountInfo.getUserOpenId()}/${subwayTrace.data.job_id}/${error_photo.image}"
                errorPhotoList.add(CosV5Factory.getDownloadLink(CosScene.USER_DOWNLOAD, realKey))
            }

            return StationTransferAuditData(
                transfer_channel.status,
                transfer_channel.reason,
                transfer_channel.type,
                traceTransferChannel.reason_cannot_take_video,
                traceTransferChannel.station_transfer_comment,
                videoList,
                errorPhotoList
            )
        }

        /**
         * Builds an instance from constants only, with no trace, check result or account lookup.
         */
        fun buildTest(): StationTransferAuditData {
            return StationTransferAuditData(
                2,
                "dddddd",
                1,
                "comment....",
                "comment",
                listOf("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fn.sinaimg.cn%2Fsinakd20120%2F400%2Fw600h600%2F20210910%2F6989-49668f2397800b3bc38fa0556a3a698c.jpg&refer=http%3A%2F%2Fn.sinaimg.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1645163323&t=6063979ff8bfdaa43377f7fe2595520a"),
                listOf("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fn.sinaimg.cn%2Fsinakd20120%2F400%2Fw600h600%2F20210910%2F6989-49668f2397800b3bc38fa0556a3a698c.jpg&refer=http%3A%2F%2Fn.sinaimg.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1645163323&t=6063979ff8bfdaa43377f7fe2595520a")
            )
        }
    }
}
