package com.tencent.easyearn.newlyroute.match.processors.impl.core

/*
 * 匹配权重因子，按最大速度分档
 */
data class WeightFactor(
    val maxSpeed: Double,
    val gpsDiffAngleFactor: Double,
    val projectDistanceFactor: Double,
    val gpsLineDiffAngleFactor: Double
)
