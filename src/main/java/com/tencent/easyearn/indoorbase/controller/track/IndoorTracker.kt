/*
 * Defines the indoor task analytics events and the helpers that send them. Each nested object
 * groups ReportBean instances, each built by ReportBean.getInstance from an event code and a
 * label, plus const keys for event parameters. Every helper builds a fresh string-to-string map,
 * fills it from its arguments or from account and config lookups, and passes the map and one bean
 * to BeaconReporter.report. The caller supplies the numbers and decides when to call. Nothing is
 * kept between calls, and a nested object's beans are created when that object is first touched.
 */
package com.tencent.easyearn.indoorbase.controller.track

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.ReportBean
import com.tencent.easyearn.framework.network.ApiConfig
import kotlin.jvm.JvmStatic

object IndoorTracker {

    /**
     * 作业任务采集管理
     *
     */
    object TaskCollection {

        // 领取任务
        @JvmStatic
        val streetTaskAccept = ReportBean.getInstance(
            "indoor_task_accept",
            "\u9886\u53d6\u4efb\u52a1"
        )

        // 开始采集任务
        @JvmStatic
        val indoorTaskCollectStart = ReportBean.getInstance(
            "indoor_task_collect_start",
            "\u5f00\u59cb\u91c7\u96c6"
        )

        // 重新采集任务
        @JvmStatic
        val indoorTaskCollectResume = ReportBean.getInstance(
            "indoor_task_collect_resume",
            "\u91cd\u65b0\u91c7\u96c6"
        )

        // 开启视频采集
        @JvmStatic
        val indoorTaskCollectVideoStart = ReportBean.getInstance(
            "indoor_task_collect_video_start",
            "\u8d77\u59cb\u89c6\u9891"
        )

        // 拍照结束
        @JvmStatic
        val indoorTaskCollectPicEnd = ReportBean.getInstance(
            "indoor_task_collect_pic_end",
            "\u5b8c\u6210\u62cd\u7167"
        )

        // 关闭视频
        @JvmStatic
        val indoorTaskCollectVideoEnd = ReportBean.getInstance(
            "indoor_task_collect_video_end",
            "\u7ed3\u675f\u89c6\u9891"
        )

        // 采集结束
        @JvmStatic
        val indoorTaskCollectFinish = ReportBean.getInstance(
            "indoor_task_collect_finish",
            "\u91c7\u96c6\u7ed3\u675f"
        )

        // 编辑结束
        @JvmStatic
        val indoorTaskCollectEditFinish = ReportBean.getInstance(
            "indoor_task_collect_edit_finish",
            "\u7f16\u8f91\u7ed3\u675f"
        )

        //拍照类型上报
        @JvmStatic
        val indoorTaskCollectPicType = ReportBean.getInstance(
            "indoor_task_collect_pic_type",
            "\u62cd\u7167\u65b9\u5f0f")

        /**
         * These are the parameter values for reportCollectType. The helper does not check the
         * code, so any Int is sent as its decimal string; for example, COLLECT_PIC_TYPE_AUTO
         * arrives as "1".
         */
        const val COLLECT_PIC_TYPE_AUTO = 1
        const val COLLECT_PIC_TYPE_SINGLE = 0
        /**
         * reportCollectType puts the picture-type code under this map key and sends it with the
         * indoorTaskCollectPicType bean.
         */
        const val COLLECT_PIC_TYPE = "collect_pic_type"


        /**
         * 上传拍照类型
         *
         * @param code 拍照方式，取值见 COLLECT_PIC_TYPE_AUTO / COLLECT_PIC_TYPE_SINGLE
         *
         */
        @JvmStatic
        fun reportCollectType(code: Int) {
            val datas = HashMap<String, String>()
            datas[COLLECT_PIC_TYPE] = code.toString()
            // The map reaches BeaconReporter with exactly one entry, and a new map is made per
            // call, so two reports never share parameters.
            BeaconReporter.report(indoorTaskCollectPicType, datas)
        }
    }


    /**
     * 任务上传
     *
     */
    object TaskUpload {
        // 获取签名
        @JvmStatic
        val indoorTaskGetSign = ReportBean.getInstance(
            "indoor_task_get_sign",
            "\u83b7\u53d6\u7b7e\u540d"
        )

        // 开始上传
        @JvmStatic
        val indoorTaskUploadStart = ReportBean.getInstance(
            "indoor_task_upload_start",
            "\u5f00\u59cb\u4e0a\u4f20"
        )

        // 上传文件结束
        @JvmStatic
        val indoorTaskUploadFile = ReportBean.getInstance(
            "indoor_task_upload_file",
            "\u4e0a\u4f20\u6587\u4ef6\u7ed3\u675f"
        )

        // 上传POI成果文件
        @JvmStatic
        val indoorTaskUploadJson = ReportBean.getInstance(
            "indoor_task_upload_json",
            "\u4e0a\u4f20POI\u6210\u679c\u6587\u4ef6"
        )

        // submit提交完成
        @JvmStatic
        val indoorTaskUploadSubmit = ReportBean.getInstance(
            "indoor_task_upload_submit",
            "submit\u63d0\u4ea4\u5b8c\u6210"
        )

        // 上传结束
        @JvmStatic
        val indoorTaskUploadFinish = ReportBean.getInstance(
            "indoor_task_upload_finish",
            "\u4e0a\u4f20\u7ed3\u675f"
        )

        // 采集成功以后取消任务
        @JvmStatic
        val indoorTaskCollectedCancel = ReportBean.getInstance(
            "indoor_task_collected_cancel",
            "\u91c7\u96c6\u6210\u529f\u4ee5\u540e\u53d6\u6d88\u4efb\u52a1"
        )

        // 取消任务
        @JvmStatic
        val indoorTaskCancel = ReportBean.getInstance(
            "indoor_task_cancel",
            "\u53d6\u6d88\u4efb\u52a1"
        )

        // 结束视频不存在
        @JvmStatic
        val indoorTaskCollectionEndVideoError = ReportBean.getInstance(
            "indoor_task_collection_end_video_error",
            "\u7ed3\u675f\u89c6\u9891\u4e0d\u5b58\u5728"
        )

        // 上传任务文件大小
        @JvmStatic
        val indoorTaskUploadFileSize = ReportBean.getInstance(
            "indoor_task_upload_file_size",
            "\u4e0a\u4f20\u4efb\u52a1\u6587\u5927\u5c0f"
        )

        // 上传任务文件时间
        @JvmStatic
        val indoorTaskUploadFileTime = ReportBean.getInstance(
            "indoor_task_upload_file_time",
            "\u4e0a\u4f20\u4efb\u52a1\u6587\u4ef6\u65f6\u95f4"
        )

        // 上传任务文件信息
        @JvmStatic
        val indoorTaskUploadFileInfo = ReportBean.getInstance(
            "indoor_task_upload_file_info",
            "\u4e0a\u4f20\u4efb\u52a1\u6587\u4ef6\u4fe1\u606f"
        )

        // 上传任务文件文件数目
        @JvmStatic
        val indoorTaskUploadFileNumber = ReportBean.getInstance(
            "indoor_task_upload_file_number",
            "\u4e0a\u4f20\u4efb\u52a1\u6587\u4ef6\u6570\u76ee"
        )

        /**
         * These are the parameter keys for the TaskUpload helpers. Both cancel reports fill
         * OPENID, and both reportFileUploadInfo and reportFileUploadTime fill FILE_UPLOAD_TIME.
         */
        const val OPENID = "openid"
        const val FILE_UPLOAD_NUMS = "taskFileUploadNums"//数量
        /**
         * reportFileUploadSize puts the size under this key unchanged, while reportFileUploadInfo
         * puts it there after dividing by 1024 twice, so the two events carry the same key at
         * different scales.
         */
        const val FILE_UPLOAD_SIZE = "taskFileUploadSize"//尺寸
        const val FILE_UPLOAD_TIME = "taskUploadTime"//时间
        const val FILE_UPLOAD_AVERAGE_TIME = "taskFileUploadAverageTime"//平均值
        /**
         * Only reportFileUploadFailed writes this key, and it sends it with the DataError
         * upload-file bean rather than a TaskUpload bean.
         */
        const val FILE_UPLOAD_ERROR_CODE = "taskFileUploadErrorCode"//错误码
        /**
         * Only reportFileUploadInfo fills this key: "1" when ApiConfig.isUseDebugApi() is true and
         * "0" otherwise.
         */
        const val IS_DEV = "is_dev"//用于区分开发版


        /**
         * 上传文件信息汇总
         *
         * @param time 耗时
         * @param nums 数量
         * @param size 文件总大小
         *
         */
        @JvmStatic
        fun reportFileUploadInfo(time: Long, nums: Long, size: Long) {
            // Both divisions are integer Long divisions, so the values under FILE_UPLOAD_SIZE and
            // FILE_UPLOAD_AVERAGE_TIME are truncated. A time of 0 reports 0 under
            // FILE_UPLOAD_AVERAGE_TIME.
            val datas = HashMap<String, String>()
            // Time and count are sent exactly as passed; only the size and the ratio below are
            // derived.
            datas[FILE_UPLOAD_TIME] = time.toString()
            datas[FILE_UPLOAD_NUMS] = nums.toString()
            // Worked example: a size of 3,670,016 gives 3584 after the first division and 3 after
            // the second, and any size under 1,048,576 reports "0".
            datas[FILE_UPLOAD_SIZE] = (size / 1024 / 1024).toString()
            // This is size divided by time, not time divided by count; with a size of 3,670,016
            // and a time of 2000 it sends "1835". The time > 0 check keeps a zero time from
            // throwing ArithmeticException on Long division, and a negative time also falls to 0.
            datas[FILE_UPLOAD_AVERAGE_TIME] = (if (time > 0) size / time else 0L).toString()
            // 是否是开发版
            datas[IS_DEV] = if (ApiConfig.isUseDebugApi()) "1" else "0"
            // Five entries go out with the file-info bean: time and count as given, the scaled
            // size, the ratio above and the debug flag.
            BeaconReporter.report(indoorTaskUploadFileInfo, datas)
        }

        /**
         * 上报文件大小
         *
         * @param size 尺寸
         */
        @JvmStatic
        fun reportFileUploadSize(size: Long) {
            val datas = HashMap<String, String>()
            datas[FILE_UPLOAD_SIZE] = size.toString()
            // Sends the size untouched, so its unit is whatever the caller passes.
            BeaconReporter.report(indoorTaskUploadFileSize, datas)
        }

        /**
         * 上传失败时记录错误码
         *
         * @param code 错误码
         */
        @JvmStatic
        fun reportFileUploadFailed(code: Int) {
            val datas = HashMap<String, String>()
            datas[FILE_UPLOAD_ERROR_CODE] = code.toString()
            // The bean comes from DataError, so this call initializes that object, and with it all
            // its beans, if nothing has touched it before.
            BeaconReporter.report(DataError.indoorTaskUploadFileError, datas)
        }

        /**
         * 上报文件上传时间
         *
         * @param time 时间
         */
        @JvmStatic
        fun reportFileUploadTime(time: Long) {
            val datas = HashMap<String, String>()
            datas[FILE_UPLOAD_TIME] = time.toString()
            // Unlike reportFileUploadInfo, this sends the time alone with its own bean and no
            // debug flag.
            BeaconReporter.report(indoorTaskUploadFileTime, datas)
        }

        /**
         * 上报文件数目
         *
         * @param size 数量
         */
        @JvmStatic
        fun reportFileUploadNumber(size: Int) {
            val datas = HashMap<String, String>()
            datas[FILE_UPLOAD_NUMS] = size.toString()
            // The Int count is sent as a decimal string under FILE_UPLOAD_NUMS, the same key
            // reportFileUploadInfo uses for its Long count.
            BeaconReporter.report(indoorTaskUploadFileNumber, datas)
        }

        /**
         * 取消任务上报
         */
        @JvmStatic
        fun reportTaskCancel() {
            val datas = HashMap<String, String>()
            // The open id is read at the moment of the call, so the report carries whichever
            // account AccountInfo returns then.
            datas[OPENID] = AccountInfo.getUserOpenId()
            BeaconReporter.report(indoorTaskCancel, datas)
        }

        /**
         * 采集成功后取消任务
         *
         */
        @JvmStatic
        fun reportTaskCollectedCancel() {
            val datas = HashMap<String, String>()
            datas[OPENID] = AccountInfo.getUserOpenId()
            // This sends the same payload as reportTaskCancel; only the bean differs, which lets
            // the two cancel cases be told apart.
            BeaconReporter.report(indoorTaskCollectedCancel, datas)
        }
    }


    /**
     * 数据异常
     *
     */
    object DataError {
        // 本地数据异常
        @JvmStatic
        val indoorTaskLocalDataError = ReportBean.getInstance(
            "indoor_task_local_data_error",
            "\u672c\u5730\u6570\u636e\u5f02\u5e38"
        )

        // 获取签名异常
        @JvmStatic
        val indoorTaskGetSignError = ReportBean.getInstance(
            "indoor_task_get_sign_error",
            "\u83b7\u53d6\u7b7e\u540d\u5f02\u5e38"
        )
        // 上传文件失败
        @JvmStatic
        val indoorTaskUploadFileError = ReportBean.getInstance(
            "indoor_task_upload_file_error",
            "\u4e0a\u4f20\u6587\u4ef6\u5931\u8d25"
        )

        // poi信息上传失败
        @JvmStatic
        val indoorTaskPoiSubmitError = ReportBean.getInstance(
            "indoor_task_poi_submit_error",
            "poi\u4fe1\u606f\u4e0a\u4f20\u5931\u8d25"
        )

        // uploadFinish上传失败
        @JvmStatic
        val indoorTaskUploadFinishError = ReportBean.getInstance(
            "indoor_task_upload_finish_error",
            "uploadFinish\u4e0a\u4f20\u5931\u8d25"
        )
    }
}
