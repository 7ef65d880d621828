package com.tencent.easyearn.confirm.match.entities.basic

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * @Description: 单个轨迹点
 *
 */
data class GpsPoint(
    val point: LatLng,  //轨迹点坐标(经度、纬度)
    val speed: Double,  //轨迹点速度
    var angle: Double,  //轨迹点方向
    val precision: Double,  //采集精度
    val vPrecision: Double = 10.0,  //方向精度
)
