/*
 * Defines the analytics events for the street collection flow and sends them through
 * BeaconReporter with string key and value maps. Nested objects group the events by stage:
 * collection timing, task collection, submit-check failures, upload, data errors and audit. Each
 * stage holds ReportBean definitions built with ReportBean.getInstance, the map keys it uses and
 * static helpers that fill a HashMap and report it. Helpers read the user open id and the debug
 * API flag at the moment they are called, so the values sent follow the current login and
 * configuration. No state is kept between calls apart from the bean instances.
 */
package com.tencent.easyearn.streetbasev2.track

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.ReportBean
import com.tencent.easyearn.framework.network.ApiConfig

/**
 * Kotlin creates each nested object on its first access, so all eagerly built beans in that object
 * are created together at that point.
 */
object StreetTracker {

    /**
     * The three constants are map keys used only by reportCollectConsume.
     */
    object StreetPage {
        const val STREET_PAGE_TIME = "street_page_time"
        const val STREET_COLLECT_DISTANCE = "street_collect_distance"
        const val STREET_COLLECT_RATIO = "street_collect_ratio"

        @JvmStatic
        val poiCollectConsume = ReportBean.getInstance("street_collect_time_consume", "扫街采集耗时")

        /**
         * 扫街单个POI采集耗时上报
         */
        @JvmStatic
        fun reportCollectConsume(consumeTime: Long, distance: Int) {
            // A distance of zero or less sends nothing, which also keeps the ratio below from
            // dividing by zero.
            if (distance > 0) {
                BeaconReporter.report(poiCollectConsume, HashMap<String, String>().apply {
                    put(STREET_PAGE_TIME, consumeTime.toString())
                    put(STREET_COLLECT_DISTANCE, distance.toString())
                    // Long divided by Int gives whole time units per distance unit. A consumeTime
                    // of 9_000 with a distance of 40 sends 225, and 39 with 40 sends 0.
                    put(STREET_COLLECT_RATIO, (consumeTime / distance).toString())
                })
            }
        }
    }

    /**
     * Most beans here are reported by callers directly; only the picture-type bean has a helper in
     * this object.
     */
    object TaskCollection {
        /**
         * 领取任务
         */
        @JvmStatic
        val streetTaskAccept = ReportBean.getInstance("street_task_accept", "领取任务")

        /**
         * 开始采集
         */
        @JvmStatic
        val streetTaskCollectStart = ReportBean.getInstance("street_task_collect_start", "开始采集")

        /**
         * 重新采集
         */
        @JvmStatic
        val streetTaskCollectResume = ReportBean.getInstance("street_task_collect_resume", "重新采集")

        /**
         * 起始采集视频
         */
        @JvmStatic
        val streetTaskCollectVideoStart = ReportBean.getInstance("street_task_collect_video_start", "起始视频")

        /**
         * 拍照完成
         */
        @JvmStatic
        val streetTaskCollectPicEnd = ReportBean.getInstance("street_task_collect_pic_end", "完成拍照")

        /**
         * Reported through reportCollectType, which sends it with the COLLECT_PIC_TYPE key.
         */
        @JvmStatic
        val streetTaskCollectPicType = ReportBean.getInstance("street_task_collect_pic_type", "拍照方式")

        /**
         * 结束采集视频
         */
        @JvmStatic
        val streetTaskCollectVideoEnd = ReportBean.getInstance("street_task_collect_video_end", "结束视频")

        /**
         * 采集完成
         */
        @JvmStatic
        val streetTaskCollectFinish = ReportBean.getInstance("street_task_collect_finish", "采集结束")

        /**
         * 编辑结束
         */
        @JvmStatic
        val streetTaskCollectEditFinish = ReportBean.getInstance("street_task_collect_edit_finish", "编辑结束")

        /**
         * 开启闪光灯
         */
        @JvmField
        val streetTaskCollectFlashOn = ReportBean.getInstance("street_task_collect_flash_on", "开启闪光灯")

        /**
         * 关闭闪光灯
         */
        @JvmField
        val streetTaskCollectFlashOFF = ReportBean.getInstance("street_task_collect_flash_off", "关闭闪光灯")

        /**
         * The map key under which reportCollectType sends the code.
         */
        const val COLLECT_PIC_TYPE = "collect_pic_type"

        /**
         * reportCollectType does not check the code against these two values, so any Int is sent
         * as its decimal string.
         */
        const val COLLECT_PIC_TYPE_SINGLE = 0
        const val COLLECT_PIC_TYPE_AUTO = 1

        /**
         * 点击完成采集上报拍照方式
         */
        @JvmStatic
        fun reportCollectType(code: Int) {
            // Each call builds a new map with a single entry.
            BeaconReporter.report(streetTaskCollectPicType, HashMap<String, String>().apply {
                put(COLLECT_PIC_TYPE, code.toString())
            })
        }
    }

    /**
     * The beans here are lazy, so ReportBean.getInstance runs only when a report of that kind is
     * first sent. The default lazy is synchronized, so concurrent first calls still share one
     * instance.
     */
    object Verifyer {
        private const val OPENID = "openid"

        /**
         * Private, so the only way to send these events is through the report functions below.
         */
        private val reportStreetPic: ReportBean by lazy {
            ReportBean.getInstance("report_street_pic", "扫街-提交失败（照片数量不满足要求）")
        }

        private val reportStreetTrack: ReportBean by lazy {
            ReportBean.getInstance("report_street_track", "扫街-提交失败（道路轨迹数量不满足要求）")
        }

        private val reportStreetCalculateError: ReportBean by lazy {
            ReportBean.getInstance("report_street_calculate_error", "扫街-提交失败（最后拍摄点与道路的最近两个点失败）")
        }

        private val reportStreetDisEndDelete: ReportBean by lazy {
            ReportBean.getInstance("report_street_dis_end_delete", "扫街-提交失败（超出道路拍摄范围（道路外）和终点距离超过距离限制。）")
        }

        private val reportStreetDisEndContinue: ReportBean by lazy {
            ReportBean.getInstance("report_street_dis_end_continue", "扫街-提交失败（超出道路拍摄范围（道路内）和终点距离超过距离限制）")
        }

        /**
         * Uses the key-and-value overload of report rather than a map, and sends only the current
         * user open id.
         */
        @JvmStatic
        fun reportStreetPic() = BeaconReporter.report(reportStreetPic, OPENID, AccountInfo.getUserOpenId())

        @JvmStatic
        fun reportStreetTrack() = BeaconReporter.report(reportStreetTrack, OPENID, AccountInfo.getUserOpenId())

        @JvmStatic
        fun reportStreetCalculateError() = BeaconReporter.report(reportStreetCalculateError, OPENID, AccountInfo.getUserOpenId())

        @JvmStatic
        fun reportStreetDisEndDelete() = BeaconReporter.report(reportStreetDisEndDelete, OPENID, AccountInfo.getUserOpenId())

        @JvmStatic
        fun reportStreetDisEndContinue() = BeaconReporter.report(reportStreetDisEndContinue, OPENID, AccountInfo.getUserOpenId())
    }

    /**
     * Holds beans for the upload and cancel steps, plus helpers that send file statistics and the
     * open id for cancels.
     */
    object TaskUpload {
        /**
         * Public, with the same text as the private key in Verifyer.
         */
        const val OPENID = "openid"
        const val IS_DEV = "is_dev"

        /**
         * 开始上传
         */
        @JvmStatic
        val streetTaskUploadStart = ReportBean.getInstance("street_task_upload_start", "开始上传")

        /**
         * 上传文件结束
         */
        @JvmStatic
        val streetTaskUploadFile = ReportBean.getInstance("street_task_upload_file", "上传文件结束")

        /**
         * 上传POI成果文件
         */
        @JvmStatic
        val streetTaskUploadJson = ReportBean.getInstance("street_task_upload_json", "上传POI成果文件")

        /**
         * submit提交完成
         */
        @JvmStatic
        val streetTaskUploadSubmit = ReportBean.getInstance("street_task_upload_submit", "submit提交完成")

        /**
         * 上传结束
         */
        @JvmStatic
        val streetTaskUploadFinish = ReportBean.getInstance("street_task_upload_finish", "上传结束")

        /**
         * 采集成功以后取消任务
         */
        @JvmStatic
        val streetTaskCollectedCancel = ReportBean.getInstance("street_task_collected_cancel", "采集成功以后取消任务")

        /**
         * 取消任务
         */
        @JvmStatic
        val streetTaskCancel = ReportBean.getInstance("street_task_cancel", "取消任务")

        /**
         * 结束视频不存在
         */
        @JvmStatic
        val streetTaskCollectionEndVideoError = ReportBean.getInstance("street_task_collection_end_video_error", "结束视频不存在")

        /**
         * 上传任务文件大小
         */
        @JvmStatic
        val streetTaskUploadFileSize = ReportBean.getInstance("street_task_upload_file_size", "上传任务文大小")

        /**
         * 上传任务文件时间
         */
        @JvmStatic
        val streetTaskUploadFileTime = ReportBean.getInstance("street_task_upload_file_time", "上传任务文件时间")

        /**
         * 上传任务文件信息
         */
        @JvmStatic
        val streetTaskUploadFileInfo = ReportBean.getInstance("street_task_upload_file_info", "上传任务文件信息")

        /**
         * 上传任务文件失败(错误码)
         */
        @JvmStatic
        val streetTaskUploadFileError = ReportBean.getInstance("street_task_upload_file_error", "上传任务文件失败")

        /**
         * 上传任务文件数目
         */
        @JvmStatic
        val streetTaskUploadFileNumber = ReportBean.getInstance("street_task_upload_file_number", "上传任务文件数目")

        /**
         * FILE_UPLOAD_TIME and FILE_UPLOAD_NUMS are shared by reportFileUploadInfo and the
         * single-value helpers, and FILE_UPLOAD_SIZE by reportFileUploadInfo and
         * reportFileUploadSize, under different beans.
         */
        const val FILE_UPLOAD_TIME = "taskUploadTime"
        const val FILE_UPLOAD_AVERAGE_TIME = "taskFileUploadAverageTime"
        const val FILE_UPLOAD_SIZE = "taskFileUploadSize"
        const val FILE_UPLOAD_ERROR_CODE = "taskFileUploadErrorCode"
        const val FILE_UPLOAD_NUMS = "taskFileUploadNums"

        /**
         * 上报上传任务文件信息（大小以MB上报）
         */
        @JvmStatic
        fun reportFileUploadInfo(time: Long, nums: Long, size: Long) {
            // Sends five entries in one event. time is the divisor of the average, and size is
            // given in bytes and scaled only for the size entry.
            BeaconReporter.report(streetTaskUploadFileInfo, HashMap<String, String>().apply {
                put(FILE_UPLOAD_TIME, time.toString())
                put(FILE_UPLOAD_NUMS, nums.toString())
                // Two integer divisions truncate to whole MB, so 5_000_000 bytes sends 4 and
                // anything under 1_048_576 sends 0.
                put(FILE_UPLOAD_SIZE, (size / 1024 / 1024).toString())
                // Long division by the elapsed time, so this is whole bytes per time unit, not MB
                // like the size above. With size 10_485_760 and time 2_000 it sends 5_242. A time
                // of 0 sends 0.
                put(FILE_UPLOAD_AVERAGE_TIME, (if (time > 0) size / time else 0L).toString())
                // Read at report time, so the flag follows the API setting in use when the upload
                // finished.
                put(IS_DEV, if (ApiConfig.isUseDebugApi()) "1" else "0")
            })
        }

        /**
         * 上报上传文件大小
         */
        @JvmStatic
        fun reportFileUploadSize(size: Long) {
            // Sends size unscaled, unlike reportFileUploadInfo, so values under the same key
            // differ in unit between the two beans.
            BeaconReporter.report(streetTaskUploadFileSize, HashMap<String, String>().apply {
                put(FILE_UPLOAD_SIZE, size.toString())
            })
        }

        /**
         * 上报上传文件失败
         */
        @JvmStatic
        fun reportFileUploadFailed(code: Int) {
            // The code is sent as its decimal string. Nothing here maps it to a meaning.
            BeaconReporter.report(streetTaskUploadFileError, HashMap<String, String>().apply {
                put(FILE_UPLOAD_ERROR_CODE, code.toString())
            })
        }

        /**
         * 上报上传文件时间
         */
        @JvmStatic
        fun reportFileUploadTime(time: Long) {
            BeaconReporter.report(streetTaskUploadFileTime, HashMap<String, String>().apply {
                put(FILE_UPLOAD_TIME, time.toString())
            })
        }

        /**
         * 上报上传文件数量
         */
        @JvmStatic
        fun reportFileUploadNumber(size: Int) {
            BeaconReporter.report(streetTaskUploadFileNumber, HashMap<String, String>().apply {
                put(FILE_UPLOAD_NUMS, size.toString())
            })
        }

        /**
         * The open id is fetched per call, so a cancel is tied to whichever account is logged in
         * at that moment.
         */
        @JvmStatic
        fun reportTaskCancel() {
            BeaconReporter.report(streetTaskCancel, HashMap<String, String>().apply {
                put(OPENID, AccountInfo.getUserOpenId())
            })
        }

        @JvmStatic
        fun reportTaskCollectedCancel() {
            BeaconReporter.report(streetTaskCollectedCancel, HashMap<String, String>().apply {
                put(OPENID, AccountInfo.getUserOpenId())
            })
        }


    }

    /**
     * Only bean definitions with no helpers, so callers pass these to BeaconReporter themselves
     * with whatever parameters they choose.
     */
    object DataError {
        @JvmStatic
        val streetTaskPicError = ReportBean.getInstance("street_task_error_pic", "任务照片损坏")

        @JvmStatic
        val streetTaskVideoStartDisError = ReportBean.getInstance("street_task_error_video_dis_start", "拍摄视频起始点距离过远")

        @JvmStatic
        val streetTaskVideoEndDisError = ReportBean.getInstance("street_task_error_video_dis_end", "拍摄视频终点距离过远")

        @JvmStatic
        val streetTaskLineDisError = ReportBean.getInstance("street_task_error_line_dis_error", "拍摄视频终点距离过远")

    }

    /**
     * Holds one bean for viewing audit details, sent with the audit result.
     */
    object Audit {
        const val AUDIT_SUCCESS = "audit_success"

        @JvmStatic
        val streetAuditPage = ReportBean.getInstance("street_audit_detail_page", "查看审核详情")

        @JvmStatic
        fun reportAuditInfo(isSuccess: Boolean) {
            // Boolean.toString sends the literal text "true" or "false", not "1" or "0" as IS_DEV
            // does.
            BeaconReporter.report(streetAuditPage, HashMap<String, String>().apply {
                put(AUDIT_SUCCESS, isSuccess.toString())
            })
        }
    }


}
