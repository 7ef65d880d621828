/*
 * Marks points matched on a new or task road as LOW_SPEED when almost stationary, that is, with
 * speed below 2 and under 2 from the previous such point.
 */
package com.tencent.easyearn.confirm.match.processors.impl

import com.tencent.easyearn.confirm.collect.process.msg.PointStatus
import com.tencent.easyearn.confirm.match.processors.MatchContext
import com.tencent.easyearn.confirm.match.processors.Processor
import com.tencent.easyearn.confirm.match.utils.ext.distance
import com.tencent.easyearn.confirm.match.utils.ext.toLatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * 低速.
 */
class LowSpeedProcessor : Processor {

    /**
     * Updated only for IN_NEW or IN_TASK points, so it may predate a stretch of other statuses.
     */
    private var lastLocation: LatLng? = null

    fun release() {
    }

    override fun process(matchContext: MatchContext) {
        when (matchContext.matchResult.status) {
            PointStatus.IN_NEW, PointStatus.IN_TASK -> {
                val gpsPoint = matchContext.trackPoint.toLatLng()
                // Example: speed 1.5 after moving 1 gives LOW_SPEED. The first qualifying point
                // never does, since lastLocation is null.
                if (   matchContext.trackPoint.speed < 2 //估计m/s
                    && lastLocation != null
                    && lastLocation!!.distance(gpsPoint) < 2//实际位置接近
                ) {
                    matchContext.matchResult.status = PointStatus.LOW_SPEED
                }
                lastLocation = gpsPoint
            }

            else -> {
                // 其他状态不处理
            }
        }
    }

    fun reset() {
    }


}
