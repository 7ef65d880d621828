package com.tencent.easyearn.poiv2.network.service

/**
 * Holds one bus line's entry at a platform. The lineId, platformId and stopId fields are plain
 * identifiers, and only linekey, stopName and nextStop may be null.
 */
data class LineInfo(
    val lineId: String,  // 线路ID
    val lineName: String,   // 线路名称
    val platformId: String,  // 站台ID
    val platformName: String,   // 站台名称
    val stopId: String, // 在本站id  子站id
    val linekey: String?, // 站台唯一id
    val stopName: String?, // 在本站名称
    val nextStop: String?, // 下一站名称（单向往返） 例：前往西场
    val stopType:Int,   //0:普通车站 2：子站
    val startStopName:String,    //起点
    val endStopName: String, //终点
    val is_here: Int,
    val comment: String,
    val isTask: Int
)
