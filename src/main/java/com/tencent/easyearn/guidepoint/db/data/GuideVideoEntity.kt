package com.tencent.easyearn.guidepoint.db.data

import androidx.annotation.Keep

/**
 * Not a Room entity; VideoListConverters stores lists of these as one JSON string.
 */
@Keep
/**
 * 动点采集视频实体
 */
data class GuideVideoEntity(
    //影像类型(0 ： 录制， 1： 导入）
    var imgType: Int =-1,
    var lat: Double = 0.toDouble(),
    var lng: Double = 0.toDouble(),
    //影像文件地址 也可以是视频 zip 文件
    var image: String = "",
    //录制开始时间
    var startTime: Long = 0,
    //录制结束时间(一个点最后一次录制的结束时间)
    var endTime: Long = 0,
    //反馈路况类型
    var errorReportType: Int = 0,
    //反馈路况时间
    var errorReportTime: Long = 0,
    //采集的轨迹点列表
    val guideTrackerList: MutableList<GuideTrackEntity> = mutableListOf(),
)
