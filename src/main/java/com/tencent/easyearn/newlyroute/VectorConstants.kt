package com.tencent.easyearn.newlyroute

/**
 * 地图上所有相关图形和线的颜色在这个文件中定义
 */
object VectorConstants {
    //poi闪烁线的宽度
    const val POLYLINE_WIDTH : Float = 27f
    //poi闪烁线的边缘宽度，可设置为0
    const val POLYLINE_BORDER_WIDTH : Float = 1f
    // poi多边形底色
    const val POLYGON_COLOR = 0x19FF8400
    // poi多边形边框颜色
    const val POLYGON_STROKE_COLOR = 0xFFFFFF

    // 无包内单
    const val UNRECORD_COLOR = -0x7C00
    // 无包内单边框颜色
    const val UNRECORD_BORDER_COLOR = -0x199D00
    // 已录制单
    const val RECORDED_COLOR = -0x464646
    // 已录制单边框颜色
    const val RECORDED_BORDER_COLOR = -0x747474
    // 已规划单底色
    const val ADDED_COLOR = -0x7F3C01
    // 已规划单边框颜色
    const val ADDED_BORDER_COLOR: Int = -0x995D34

    /** 导航 navi path color */
    const val NAVI_COLOR = -0xFF3B86

    /** 快速报错 */
    const val ERROR_LINK_SELECT_COLOR = -0x24DBDD
}
