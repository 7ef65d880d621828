/*
 * Builds the review data shown for one station entrance or exit by joining two sources on the
 * entrance name. The uploaded trace entry supplies the user's reason, comment and media file
 * names. The matching check result supplies the status, reason and type. Each media file name
 * becomes a download link under a path built from the user's open id and the trace's job id.
 */
package com.tencent.easyearn.indoorlocation.bean

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.cos.CosScene
import com.tencent.easyearn.indoorlocation.network.data.SubwayCheckResult
import com.tencent.easyearn.indoorlocation.upload.SubwayTrace

/** 出入口审核数据 */
data class StationEntranceExitAuditData(
        val audit_status: Int,
        val audit_reason: String,
        val audit_entrance_name: String,
        val audit_type: Int,
        val error_reason: String,
        val comment: String,
        val video_list: List<String>,
        val error_photo_list: List<String>,
) {
    companion object {
        fun build(
                name: String,
                subwayTrace: SubwayTrace,
                checkResult: SubwayCheckResult.CheckResult
        ): StationEntranceExitAuditData? {
            // firstOrNull { } gives null when no entrance matches name, so this build
            // returns null when a list itself is null or when the name is absent.
            val entranceExitInfo =
                    subwayTrace.data.entrance_exit?.firstOrNull() { it.name == name }
            // The check side matches on entrance_name while the trace side matches on name, so
            // both must equal the same argument.
            val entranceExitCheckInfo =
                    checkResult.entrance_exit?.firstOrNull() { it.entrance_name == name }
            // Both matches are required, so an entrance found in only one source yields no audit
            // data instead of a partly filled one.
            if (entranceExitInfo != null && entranceExitCheckInfo != null) {
                return StationEntranceExitAuditData(
                        entranceExitCheckInfo.status,
                        entranceExitCheckInfo.reason,
                        name,
                        entranceExitCheckInfo.type,
                        entranceExitInfo.reason_cannot_take_video,
                        entranceExitInfo.entrance_exit_comment,
                        entranceExitInfo.video_list.map {
                            // Each object path is the user open id, job id and file name joined by
                            // slashes: open id u1, job 7 and video a.mp4 give u1/7/a.mp4. The map
                            // keeps list order, and an empty list yields an empty list.
                            CosV5Factory.getDownloadLink(
                                    CosScene.USER_DOWNLOAD,
                                    "${AccountInfo.getUserOpenId()}/${subwayTrace.data.job_id}/${it.video}"
                            )
                        },
                        entranceExitInfo.error_photo_list.map {
                            CosV5Factory.getDownloadLink(
                                    CosScene.USER_DOWNLOAD,
                                    "${AccountInfo.getUserOpenId()}/${subwayTrace.data.job_id}/${it.image}"
                            )
                        }
                )
            }
            return null
        }

        /**
         * Returns a fixed instance in which only the entrance name varies: status is 2, type is 1,
         * and both lists hold the same single URL.
         */
        fun buildTest(name: String) = StationEntranceExitAuditData(
                2,
                "dddddd",
                name,
                1,
                "comment....",
                "comment",
                listOf("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fn.sinaimg.cn%2Fsinakd20120%2F400%2Fw600h600%2F20210910%2F6989-49668f2397800b3bc38fa0556a3a698c.jpg&refer=http%3A%2F%2Fn.sinaimg.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1645163323&t=6063979ff8bfdaa43377f7fe2595520a"),
                listOf("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fn.sinaimg.cn%2Fsinakd20120%2F400%2Fw600h600%2F20210910%2F6989-49668f2397800b3bc38fa0556a3a698c.jpg&refer=http%3A%2F%2Fn.sinaimg.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1645163323&t=6063979ff8bfdaa43377f7fe2595520a")
        )
    }
}
