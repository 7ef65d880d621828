/*
 * Builds the review data for a whole-station error report. It combines the trace's station_error
 * entry (comment, the user's reason and photo file names) with the overall reason from the check
 * result. Photo file names become download links under the user's open id and the trace's job id.
 */
package com.tencent.easyearn.indoorlocation.bean

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.cos.CosScene
import com.tencent.easyearn.indoorlocation.network.data.SubwayCheckResult
import com.tencent.easyearn.indoorlocation.upload.SubwayTrace

/** 整站报错审核数据 */
data class StationErrorAuditData(
        val comment: String,
        val audit_reason: String,
        val error_reason: String,
        val error_photo_list: List<String>,
) {
    companion object {
        fun build(
                subwayTrace: SubwayTrace,
                checkResult: SubwayCheckResult.CheckResult
        ): StationErrorAuditData? {
            val stationInfo = subwayTrace.data.station_error
            // With no station error in the trace there is nothing to review, so build returns null
            // even when the check result carries a reason.
            if (stationInfo != null) {

                return StationErrorAuditData(
                        stationInfo.error_comment,
                        checkResult.reason,
                        stationInfo.reason_cannot_take_video,
                        stationInfo.error_photo_list.map {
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
         * Returns fixed constants with one photo URL and needs no trace or check result.
         */
        fun buildTest() = StationErrorAuditData(
                "整站报错comment", "cuowuyuanyin", "ddddd", arrayListOf("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fn.sinaimg.cn%2Fsinakd20120%2F400%2Fw600h600%2F20210910%2F6989-49668f2397800b3bc38fa0556a3a698c.jpg&refer=http%3A%2F%2Fn.sinaimg.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1645163323&t=6063979ff8bfdaa43377f7fe2595520a")
        )
    }
}
