/*
 * Builds the audit view for a station's basic information from two sources. The submitted trace
 * supplies the comment and the photo names, and the check result supplies the status and reason.
 * Each photo name is placed under the user's open id and the trace's job id, then turned into a
 * download link. build returns null when either source lacks its basic-info part. buildTest
 * returns a fixed instance built from literals.
 */
package com.tencent.easyearn.indoorlocation.bean

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.cos.CosScene
import com.tencent.easyearn.indoorlocation.network.data.SubwayCheckResult
import com.tencent.easyearn.indoorlocation.upload.SubwayTrace

/**
 * audit_status and audit_reason come from the check result and comment comes from the trace; both
 * lists hold download links, not raw file names.
 */
data class StationBasicAuditData(
    val audit_status: Int, val audit_reason: String, val comment: String,
    val channel_photo_list: List<String>, val space_photo_list: List<String>
) {
    companion object {

        fun build(
            subwayTrace: SubwayTrace,
            checkResult: SubwayCheckResult.CheckResult
        ): StationBasicAuditData? {
            val basicInfo = subwayTrace.data.base_info
            val basicAuditInfo = checkResult.base_info
            // Requires both the trace's base_info and the check result's base_info; if either is
            // null, no audit data is produced.
            return if (basicInfo == null || basicAuditInfo == null) {
                null
            } else {
                val channelList = ArrayList<String>()
                val spaceList = ArrayList<String>()
                for (item in basicInfo.channel_photo_list) {
                    // Worked example: open id "u1", job_id 7 and image "a.jpg" give "u1/7/a.jpg",
                    // which is then resolved for the USER_DOWNLOAD scene.
                    val imagePath = AccountInfo.getUserOpenId() + "/" + subwayTrace.data.job_id + "/" + item.image
                    channelList.add(CosV5Factory.getDownloadLink(CosScene.USER_DOWNLOAD, imagePath))
                }
                for (item in basicInfo.space_photo_list) {
                    val imagePath = AccountInfo.getUserOpenId() + "/" + subwayTrace.data.job_id + "/" + item.image
                    spaceList.add(CosV5Factory.getDownloadLink(CosScene.USER_DOWNLOAD, imagePath))
                }
                // The link lists keep the order of the trace's photo lists, one link per photo,
                // and are empty when the trace lists are empty.
                StationBasicAuditData(
                    basicAuditInfo.status, basicAuditInfo.reason, basicInfo.comment,
                    channelList, spaceList
                )
            }
        }

        /**
         * Reads no trace or check result: it returns status 2, fixed reason and comment texts, and
         * one fixed image URL in each list.
         */
        fun buildTest(): StationBasicAuditData {
            val basicAuditInfo = StationBasicAuditData(
                2, "dddddd", "comment....",
                listOf(
                    "https://gimg2.baidu.com/image_search/" +
                            "src=http%3A%2F%2Fn.sinaimg.cn%2Fsinakd20120%2F400%2Fw600h60" +
                            "0%2F20210910%2F6989-49668f2397800b3bc38fa0556a3a698c.jpg&refe" +
                            "r=http%3A%2F%2Fn.sinaimg.cn&app=2002&size=f9999,10000&q=a80&n=" +
                            "0&g=0n&fmt=jpeg?sec=1645163323&t=6063979ff8bfdaa43377f7fe2595520a"
                ),
                listOf(
                    "https://gimg2.baidu.com/image_search/src=" +
                            "http%3A%2F%2Fn.sinaimg.cn%2Fsinakd20120%2F400%2Fw600h60" +
                            "0%2F20210910%2F6989-49668f2397800b3bc38fa0556a3a698c.jp" +
                            "g&refer=http%3A%2F%2Fn.sinaimg.cn&app=2002&size=f9999,1" +
                            "0000&q=a80&n=0&g=0n&fmt=jpeg?sec=1645163323&t=6063979ff" +
                            "8bfdaa43377f7fe2595520a"
                )
            )
            return basicAuditInfo
        }

    }
}
