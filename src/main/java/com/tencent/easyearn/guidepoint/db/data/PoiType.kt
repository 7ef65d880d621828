package com.tencent.easyearn.guidepoint.db.data

/**
 * Each constant carries a fixed Int, and values start at 1, not 0.
 */
enum class PoiType(val value: Int) {
    AREA(1            ),  // 区域类
    STREET_SIDE(2     ),  // 街边类
    BUILDING(3        ),  // 建筑类
    INDOOR(4          ),  // 室内类
    UNKOWN(5          );  // 未知类
}
