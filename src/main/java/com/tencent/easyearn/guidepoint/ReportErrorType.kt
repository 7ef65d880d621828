/*
 * Gives each problem report reason a fixed integer code, with NONE as 0.
 */
package com.tencent.easyearn.guidepoint

enum class ReportErrorType( val value : Int) {
    NONE(0),
    NO_POI_ADDRESS(1), // 搜不到门牌号
    CAN_NOT_REACH_POI(2), // 无法到达
    LINE_CAN_NOT_COLLECT(3), // 道路封路无法采集
    VEHICLE_LANE_NOT_COLLECT(4); // 当前车道无法采集
}
