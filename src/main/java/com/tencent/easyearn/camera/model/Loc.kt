package com.tencent.easyearn.camera.model

import java.io.Serializable

/**
 * 视频拍摄过程中的一个位置点：时间（毫秒）、纬度、经度、方向（度）。
 */
data class Loc(
    var time: Long,
    var lat: Double,
    var lng: Double,
    var direction: Double
) : Serializable
