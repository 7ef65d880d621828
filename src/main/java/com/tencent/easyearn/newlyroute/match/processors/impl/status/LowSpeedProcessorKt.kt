/*
 * Thresholds for LowSpeedProcessor, compared with trackPoint.speed and with the distanceBetween
 * result.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.status

internal const val MIN_SPEED = 1

internal const val MIN_DISTANCE = 1
