/*
 * Defines the analytics events for the POI collection flow and small helpers that send them with
 * their parameters. Events are grouped into nested objects for collection, upload, result checks,
 * errors and page timing. Each event is a ReportBean built from an event id and a Chinese label,
 * and each helper follows the same path: it builds a fresh HashMap of string keys and string
 * values and passes it, with one event, to BeaconReporter.report. The helpers share no mutable
 * state and need no call order, because each call builds and sends its own map.
 */
package com.tencent.easyearn.poibasev2.controller.track

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.ReportBean
import com.tencent.easyearn.framework.network.ApiConfig

/**
 * Poi数据采集上报
 */
object PoiTracker {

    /**
     * Events and helpers for the on-site collection steps: accepting a task, photo and video
     * capture, the is-here decision, and the end of each sub-task type.
     */
    object TaskCollection {

        /**
         * POI_ORDER_ID：订单号
         * POI_PIC_NUM：照片数目
         * POI_DISMISS_REASON：不在这里的原因
         * POI_BUS_LINE_SIZE：公交线路数目
         */
        const val POI_PIC_NUM = "poi_pic_num"
        /**
         * Parameter keys used in the maps below. POI_ORDER_ID has the same string value as the key
         * of the same name in POiResult, so both groups send order ids under one key.
         */
        const val POI_DISMISS_REASON = "poi_dismiss_reason"
        const val POI_ORDER_ID = "poi_order_id"
        const val POI_BUS_LINE_SIZE = "poi_bus_line_size"

        /**
         * Each event is created once, when the enclosing object is first accessed, and the same
         * instance is passed to BeaconReporter on every report.
         */
        @JvmStatic
        val poiTaskAccept = ReportBean.getInstance("poi_task_accept", "领取任务")
        @JvmStatic
        val poiTaskCollectStart = ReportBean.getInstance("poi_task_collect_start", "开始采集")
        @JvmStatic
        val poiTaskCollectResume = ReportBean.getInstance("poi_task_collect_resume", "重新采集")
        @JvmStatic
        val poiTaskCollectVideoStart = ReportBean.getInstance("poi_task_collect_video_start", "起始视频")
        @JvmStatic
        val poiTaskCollectPicEnd = ReportBean.getInstance("poi_task_collect_pic_end", "完成拍照")
        @JvmStatic
        val poiTaskCollectVideoEnd = ReportBean.getInstance("poi_task_collect_video_end", "结束视频")
        /**
         * A property named poiTaskCollectFinish would compile to a getter called
         * getPoiTaskCollectFinish, which would clash with the explicit function of that name
         * below. Renaming the getter through JvmName avoids that clash. Every property that has a
         * paired getXxx function uses this pattern.
         */
        @JvmStatic
        @get:JvmName("poiTaskCollectFinishValue")
        val poiTaskCollectFinish = ReportBean.getInstance("poi_task_collect_finish", "采集结束")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskCollectFinish() = poiTaskCollectFinish

        // 子任务的各个状态的采集结束
        @JvmStatic
        val poiTaskNormalCollectFinish = ReportBean.getInstance("poi_task_normal_collect_finish", "普通采集结束")
        /**
         * End-of-collection events for each sub-task type. Each one is reported on its own, and
         * none of them takes parameters from a helper in this group.
         */
        @JvmStatic
        @get:JvmName("poiTaskCoordinateCollectFinishValue")
        val poiTaskCoordinateCollectFinish = ReportBean.getInstance("poi_task_coordinate_collect_finish", "坐标任务采集结束")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskCoordinateCollectFinish() = poiTaskCoordinateCollectFinish


        @JvmStatic
        @get:JvmName("poiTaskGateCollectFinishValue")
        val poiTaskGateCollectFinish = ReportBean.getInstance("poi_task_gate_collect_finish", "大门采集结束")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskGateCollectFinish() = poiTaskGateCollectFinish


        @JvmStatic
        @get:JvmName("poiTaskHighWayCollectFinishValue")
        val poiTaskHighWayCollectFinish = ReportBean.getInstance("poi_task_highway_collect_finish", "天桥采集结束")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskHighWayCollectFinish() = poiTaskHighWayCollectFinish


        @JvmStatic
        @get:JvmName("poiTaskSubWayCollectFinishValue")
        val poiTaskSubWayCollectFinish = ReportBean.getInstance("poi_task_subway_collect_finish", "地铁口采集结束")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskSubWayCollectFinish() = poiTaskSubWayCollectFinish


        @JvmStatic
        @get:JvmName("poiTaskRouteNameCollectFinishValue")
        val poiTaskRouteNameCollectFinish = ReportBean.getInstance("poi_task_route_collect_finish", "道路名称采集结束")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskRouteNameCollectFinish() = poiTaskRouteNameCollectFinish

        /**
         * Unlike the sub-task events above, this one has no JvmName getter pair, and it is sent
         * with an order id through reportBusStationCollectFinish.
         */
        @JvmStatic
        val poiTaskBusStationCollectFinish = ReportBean.getInstance("poi_task_bus_station_collect_finish", "公交站点采集结束")

        @JvmStatic
        val poiTaskCollectEditFinish = ReportBean.getInstance("poi_task_collect_edit_finish", "编辑结束")

        /**
         * The three outcomes of the is-here decision: here, here but closed, and not here. The
         * not-here case can be followed by reportDismissReason.
         */
        @JvmStatic
        @get:JvmName("poiTaskCollectIsHereValue")
        val poiTaskCollectIsHere = ReportBean.getInstance("poi_task_collect_is_here", "地点在此处")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskCollectIsHere() = poiTaskCollectIsHere


        @JvmStatic
        @get:JvmName("poiTaskCollectIsHereNoOpenValue")
        val poiTaskCollectIsHereNoOpen = ReportBean.getInstance("poi_task_collect_is_here_no_open", "地点在此处但不营业")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskCollectIsHereNoOpen() = poiTaskCollectIsHereNoOpen


        @JvmStatic
        @get:JvmName("poiTaskCollectIsNotHereValue")
        val poiTaskCollectIsNotHere = ReportBean.getInstance("poi_task_collect_is_not_here", "地点不在此处")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskCollectIsNotHere() = poiTaskCollectIsNotHere

        //照片个数
        @JvmStatic
        val poiTaskCollectPicNum = ReportBean.getInstance("poi_task_collect_pic_num", "poi照片数目")

        //不在这里原因
        @JvmStatic
        val poiTaskCollectDisMissReason =
            ReportBean.getInstance("poi_task_collect_dismiss_reason", "poi不在这里原因")


        // 大门照片数目
        @JvmStatic
        val poiTaskCollectGatePicNum = ReportBean.getInstance("poi_task_collect_gate_pic_num", "大门照片数目")
        // 道路名字照片数目
        @JvmStatic
        val poiTaskCollectRouteNamePicNum = ReportBean.getInstance("poi_task_collect_route_pic_num", "道路名称照片数目")
        //30米警告
        @JvmStatic
        val poiTaskPosDistanceAlert = ReportBean.getInstance("poi_task_collect_dis_alert", "30米警告")


        /**
         * The count is sent as its decimal text, with no range check, so 3 becomes "3" and a
         * negative count is sent as it is.
         */
        @JvmStatic
        fun reportNormalPicNum(picNum: Int) {
            val map = HashMap<String, String>()
            map[POI_PIC_NUM] = picNum.toString()
            BeaconReporter.report(poiTaskCollectPicNum, map)
        }

        /**
         * The reason is an integer code sent as text, for example 2 becomes "2". The meaning of
         * each code is set by the callers.
         */
        @JvmStatic
        fun reportDismissReason(reason: Int) {
            val map = HashMap<String, String>()
            map[POI_DISMISS_REASON] = reason.toString()
            BeaconReporter.report(poiTaskCollectDisMissReason, map)
        }

        /**
         * The order id is put in the map as given. Nothing checks for an empty id before
         * reporting.
         */
        @JvmStatic
        fun reportBusStationCollectFinish(orderId: String) {
            val map = HashMap<String, String>()
            map[POI_ORDER_ID] = orderId
            BeaconReporter.report(poiTaskBusStationCollectFinish, map)
        }

        /**
         * Sent when the distance alert dialog is shown. The only parameter is the order id.
         */
        @JvmStatic
        fun reportPosDistanceDialog(orderId: String) {
            val map = HashMap<String, String>()
            map[POI_ORDER_ID] = orderId
            BeaconReporter.report(poiTaskPosDistanceAlert, map)
        }
        /**
         * Sends two keys in one map under the poiTaskCollectPicNum event. For example, order "A1"
         * with 4 lines gives poi_order_id=A1 and poi_bus_line_size=4.
         */
        @JvmStatic
        fun reportBusStationLineData(orderId: String, lineSize: Int) {
            val map = HashMap<String, String>()
            map[POI_ORDER_ID] = orderId
            map[POI_BUS_LINE_SIZE] = lineSize.toString()
            BeaconReporter.report(poiTaskCollectPicNum, map)
        }

        /**
         * Uses the same POI_PIC_NUM key as reportNormalPicNum and reportRouteNamePicNum. Only the
         * event tells gate photos apart from the other photo counts.
         */
        @JvmStatic
        fun reportGatePicNum(picNum: Int) {
            val map = HashMap<String, String>()
            map[POI_PIC_NUM] = picNum.toString()
            BeaconReporter.report(poiTaskCollectGatePicNum, map)
        }

        /**
         * Same map shape as reportGatePicNum. Only the event differs.
         */
        @JvmStatic
        fun reportRouteNamePicNum(picNum: Int) {
            val map = HashMap<String, String>()
            map[POI_PIC_NUM] = picNum.toString()
            BeaconReporter.report(poiTaskCollectRouteNamePicNum, map)
        }
    }


    /**
     * 上传采集数据
     */
    object TaskUpload {
        /**
         * Events and helpers for the upload phase: the start, each file upload, the submit, the
         * finish, cancellation, signature fetching and upload statistics.
         */
        @JvmStatic
        @get:JvmName("poiTaskUploadStartValue")
        val poiTaskUploadStart = ReportBean.getInstance("poi_task_upload_start", "开始上传")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskUploadStart() = poiTaskUploadStart

        /**
         * These events have no getter pair and no helper in this group, so callers pass them to
         * the reporter themselves.
         */
        @JvmStatic
        val poiTaskUploadFailed = ReportBean.getInstance("poi_task_upload_fail", "上传失败")
        @JvmStatic
        val poiTaskUploadFileFailed = ReportBean.getInstance("poi_task_upload_file_failed", "上传文件失败")
        @JvmStatic
        @get:JvmName("poiTaskUploadFileStartValue")
        val poiTaskUploadFileStart = ReportBean.getInstance("poi_task_upload_file_start", "上传文件开始")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskUploadFileStart() = poiTaskUploadFileStart


        @JvmStatic
        @get:JvmName("poiTaskUploadFileSuccessValue")
        val poiTaskUploadFileSuccess = ReportBean.getInstance("poi_task_upload_file_success", "上传文件结束")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskUploadFileSuccess() = poiTaskUploadFileSuccess

        @JvmStatic
        val poiTaskUploadJson = ReportBean.getInstance("poi_task_upload_json", "上传POI成果文件")
        @JvmStatic
        @get:JvmName("poiTaskUploadSubmitValue")
        val poiTaskUploadSubmit = ReportBean.getInstance("poi_task_upload_submit", "submit提交完成")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskUploadSubmit() = poiTaskUploadSubmit


        @JvmStatic
        @get:JvmName("poiTaskUploadFinishValue")
        val poiTaskUploadFinish = ReportBean.getInstance("poi_task_upload_finish", "上传结束")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskUploadFinish() = poiTaskUploadFinish


        @JvmStatic
        @get:JvmName("poiTaskCollectedCancelValue")
        val poiTaskCollectedCancel = ReportBean.getInstance("poi_task_collected_cancel", "采集成功以后取消任务")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskCollectedCancel() = poiTaskCollectedCancel


        @JvmStatic
        @get:JvmName("poiTaskCancelValue")
        val poiTaskCancel = ReportBean.getInstance("poi_task_cancel", "取消任务")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskCancel() = poiTaskCancel


        @JvmStatic
        @get:JvmName("poiTaskGetSignValue")
        val poiTaskGetSign = ReportBean.getInstance("poi_task_get_sign", "获取签名")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskGetSign() = poiTaskGetSign

        /**
         * These four ids start with indoor_task_ rather than poi_task_, so a query that filters on
         * the poi_task_ prefix will not include them.
         */
        @JvmStatic
        val poiTaskUploadFileSize = ReportBean.getInstance("indoor_task_upload_file_size", "上传任务文大小")
        @JvmStatic
        val poiTaskUploadFileTime = ReportBean.getInstance("indoor_task_upload_file_time", "上传任务文件时间")
        @JvmStatic
        val poiTaskUploadFileInfo = ReportBean.getInstance("indoor_task_upload_file_info", "上传任务文件信息")
        //上传文件数目
        @JvmStatic
        val poiTaskUploadFileNumber = ReportBean.getInstance("indoor_task_upload_file_number", "上传任务文件数目")

        /**
         * Keys for the upload statistics maps. FILE_UPLOAD_TIME and FILE_UPLOAD_NUMS are each used
         * by two helpers, so one key can come from either the combined report or a single-value
         * report.
         */
        const val OPENID = "openid"
        const val FILE_UPLOAD_SIZE = "taskFileUploadSize"
        const val FILE_UPLOAD_AVERAGE_TIME = "taskFileUploadAverageTime"
        const val FILE_UPLOAD_TIME = "taskUploadTime"
        const val FILE_UPLOAD_NUMS = "taskFileUploadNums"
        const val IS_DEV = "is_dev"

        /**
         * Used only by reportFileUploadFailed, whose event comes from DataError.
         */
        const val FILE_UPLOAD_ERROR_CODE = "taskFileUploadErrorCode"

        /**
         * 取消任务，需要获取到openid表示谁取消的
         */
        @JvmStatic
        fun reportTaskCancel() {
            // The openid is read from AccountInfo at the time of the call, so the report names
            // whichever account is logged in then.
            val map = HashMap<String, String>()
            map[OPENID] = AccountInfo.getUserOpenId()
            BeaconReporter.report(poiTaskCancel, map)
        }

        /**
         * 采集取消的，需要获取到openid表示谁取消的
         */
        @JvmStatic
        fun reportTaskCollectedCancel() {
            // Same map as reportTaskCancel, but sent under the event for a task cancelled after
            // collection succeeded.
            val map = HashMap<String, String>()
            map[OPENID] = AccountInfo.getUserOpenId()
            BeaconReporter.report(poiTaskCollectedCancel, map)
        }

        /**
         * 上报文件大小，总用时
         */
        @JvmStatic
        fun reportFileUploadInfo(time: Long, nums: Long, size: Long) {
            // Builds one map with the total time, the file count, the size in MiB, the average,
            // and the dev flag, then sends it as a single event.
            val map = HashMap<String, String>()
            map[FILE_UPLOAD_TIME] = time.toString()
            map[FILE_UPLOAD_NUMS] = nums.toString()
            // Two integer divisions by 1024 turn bytes into whole MiB, rounding down. For example,
            // 5,242,879 bytes give 4, and any size under 1,048,576 bytes gives 0.
            map[FILE_UPLOAD_SIZE] = (size / 1024 / 1024).toString()
            // This is bytes divided by the time argument, as the street and indoor trackers report
            // under the same key, and Long division drops the fraction. For example, size
            // 10,485,760 and time 2048 give 5120. A time of zero reports 0.
            map[FILE_UPLOAD_AVERAGE_TIME] = (if (time > 0) size / time else 0L).toString()
            // "1" when ApiConfig reports the debug API is in use and "0" otherwise, so test
            // uploads can be filtered out.
            map[IS_DEV] = if (ApiConfig.isUseDebugApi()) "1" else "0"
            BeaconReporter.report(poiTaskUploadFileInfo, map)
        }

        /**
         * 上报文件大小
         */
        @JvmStatic
        fun reportFileUploadSize(size: Long) {
            // The size is sent as given. reportFileUploadInfo, by contrast, sends the size in
            // whole MiB under this same key, so values under this key differ in unit depending on
            // the event.
            val map = HashMap<String, String>()
            map[FILE_UPLOAD_SIZE] = size.toString()
            BeaconReporter.report(poiTaskUploadFileSize, map)
        }

        @JvmStatic
        fun reportFileUploadFailed(code: Int) {
            val map = HashMap<String, String>()
            map[FILE_UPLOAD_ERROR_CODE] = code.toString()
            // The event comes from DataError rather than from poiTaskUploadFileFailed in this
            // object, so these failures are counted under the error group.
            BeaconReporter.report(DataError.poiTaskUploadFileError, map)
        }

        /**
         * 上报文件上传时间
         * @param time 该文件上传操作耗时
         */
        @JvmStatic
        fun reportFileUploadTime(time: Long) {
            // Sends the duration of one file upload under the same key that reportFileUploadInfo
            // uses for the total time.
            val map = HashMap<String, String>()
            map[FILE_UPLOAD_TIME] = time.toString()
            BeaconReporter.report(poiTaskUploadFileTime, map)
        }

        @JvmStatic
        fun reportFileUploadNumber(size: Int) {
            // The value is stored under FILE_UPLOAD_NUMS, the key that reportFileUploadInfo uses
            // for its nums argument.
            val map = HashMap<String, String>()
            map[FILE_UPLOAD_NUMS] = size.toString()
            BeaconReporter.report(poiTaskUploadFileNumber, map)
        }


    }

    /**
     * Reports result checks that fail because the distance limit in the event label was exceeded.
     */
    object POiResult {
        //距离超过30米
        @JvmStatic
        val PoiTaskResultDisFailed =
            ReportBean.getInstance("poi_task_result_distance_failed", "距离超过30米")
        /**
         * Same string value as TaskCollection.POI_ORDER_ID.
         */
        const val POI_ORDER_ID = "poi_order_id"
        const val POI_RESULT_POS_DISTANCE = "poi_result_pos_distance"
        const val POI_RESULT_POS_START = "poi_pos_start"
        const val POI_RESULT_POS_END = "poi_pos_end"
        const val POI_RESULT_REASON = "result_reason"

        /**
         * 检查结果判断类不通过
         */
        @JvmStatic
        fun reportTaskCheckDisFail(orderId: String, reason: String, startPos: String, endPos: String, distance: Int) {
            // The positions arrive as text that the caller has already formatted, and they are
            // sent unchanged. The distance is sent as decimal text, for example 42 becomes "42".
            // No field is checked for empty text.
            val map = HashMap<String, String>()
            map[POI_ORDER_ID] = orderId
            map[POI_RESULT_REASON] = reason
            map[POI_RESULT_POS_START] = startPos
            map[POI_RESULT_POS_END] = endPos
            map[POI_RESULT_POS_DISTANCE] = distance.toString()
            BeaconReporter.report(PoiTaskResultDisFailed, map)
        }
    }

    /**
     * 错误上报
     */
    object DataError {
        /**
         * Error events. Most have a JvmName getter pair. poiTaskUploadFileError is also used by
         * TaskUpload.reportFileUploadFailed.
         */
        @JvmStatic
        @get:JvmName("poiTaskLocalDataErrorValue")
        val poiTaskLocalDataError = ReportBean.getInstance("poi_task_local_data_error", "本地数据异常")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskLocalDataError() = poiTaskLocalDataError

        /**
         * No getter pair and no helper, so callers report it directly.
         */
        @JvmStatic
        val poiTaskGetSignError = ReportBean.getInstance("poi_task_get_sign_error", "获取签名异常")
        @JvmStatic
        @get:JvmName("poiTaskUploadFileErrorValue")
        val poiTaskUploadFileError = ReportBean.getInstance("poi_task_upload_file_error", "上传文件失败")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskUploadFileError() = poiTaskUploadFileError


        @JvmStatic
        @get:JvmName("poiTaskPoiSubmitErrorValue")
        val poiTaskPoiSubmitError = ReportBean.getInstance("poi_task_poi_submit_error", "poi信息上传失败")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskPoiSubmitError() = poiTaskPoiSubmitError


        @JvmStatic
        @get:JvmName("poiTaskUploadFinishErrorValue")
        val poiTaskUploadFinishError = ReportBean.getInstance("poi_task_upload_finish_error", "uploadFinish上传失败")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiTaskUploadFinishError() = poiTaskUploadFinishError


        @JvmStatic
        @get:JvmName("poiUploadMultiDeviceErrorValue")
        val poiUploadMultiDeviceError = ReportBean.getInstance("poi_task_upload_multi_device_error", "多设备上传失败")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getPoiUploadMultiDeviceError() = poiUploadMultiDeviceError
    }


    /**
     * Timing events for a page and for a collection, sent with the page name, the elapsed time and
     * an is-here flag.
     */
    object PoiPage {
        @JvmStatic
        val poiPageConsume = ReportBean.getInstance("poi_page_time_consume", "Poi页面耗时")
        @JvmStatic
        val poiCollectConsume = ReportBean.getInstance("poi_collect_time_consume", "Poi采集耗时")


        const val POI_PAGE_NAME = "poi_page_name"
        const val POI_PAGE_TIME = "poi_page_time"
        const val POI_PAGE_ISHERE = "poi_page_ishere"

        /**
         * The time is sent as given, with no unit conversion. isHere is an integer flag sent as
         * text, for example 1 becomes "1".
         */
        @JvmStatic
        fun reportPageConsume(pageName: String, consumeTime: Long, isHere: Int) {
            val map = HashMap<String, String>()
            map[POI_PAGE_NAME] = pageName
            map[POI_PAGE_TIME] = consumeTime.toString()
            map[POI_PAGE_ISHERE] = isHere.toString()
            BeaconReporter.report(poiPageConsume, map)
        }

        /**
         * Builds exactly the same keys as reportPageConsume. Only the event differs, so the two
         * timings can be told apart.
         */
        @JvmStatic
        fun reportCollectConsume(pageName: String, consumeTime: Long, isHere: Int) {
            val map = HashMap<String, String>()
            map[POI_PAGE_NAME] = pageName
            map[POI_PAGE_TIME] = consumeTime.toString()
            map[POI_PAGE_ISHERE] = isHere.toString()
            BeaconReporter.report(poiCollectConsume, map)
        }
    }

}
