/*
 * Immutable value holding maxSpeed and three factors, compared by all four fields.
 */
package com.tencent.easyearn.confirm.match.processors.impl.core

data class WeightFactor(
    val maxSpeed: Double,
    val gpsDiffAngleFactor: Double,
    val projectDistanceFactor: Double,
    val gpsLineDiffAngleFactor: Double
)
