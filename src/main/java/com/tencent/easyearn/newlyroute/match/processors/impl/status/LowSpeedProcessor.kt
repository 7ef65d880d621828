/*
 * Flags a track point as LOW_SPEED (parked) when its speed is below MIN_SPEED and it lies within
 * MIN_DISTANCE of the previous point. This applies only when its status is NO_MATCH, IN_NEW or
 * IN_TASK. The previous point is kept across calls and published on matchContext.lastTrackPoint,
 * so matchResult.status must already be set when this runs.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.status

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.newlyroute.match.logger
import com.tencent.easyearn.newlyroute.match.processors.MatchContext
import com.tencent.easyearn.newlyroute.match.processors.Processor
import com.tencent.easyearn.newlyroute.match.utils.ext.distanceBetween

class LowSpeedProcessor : Processor {

    private var lastPoint: ITrackPoint? = null

    override fun process(matchContext: MatchContext) {

        logger.info("检查停车状态，状态：${matchContext.matchResult.status}，速度: ${matchContext.trackPoint.speed}m/s")

        // This is set before lastPoint is replaced, so later steps see the preceding point, which
        // is null on the first call.
        matchContext.lastTrackPoint = lastPoint

        when (matchContext.matchResult.status) {
            PointStatus.NO_MATCH,
            PointStatus.IN_NEW,
            PointStatus.IN_TASK -> {
                val currentPoint = matchContext.trackPoint
                if (currentPoint.speed < MIN_SPEED) {
                    // The first point has no predecessor and so is never flagged.
                    lastPoint?.let { lastPoint ->

                        val distance = lastPoint distanceBetween currentPoint

                        logger.info("检查停车状态，距离上一个点：$distance m")

                        // With speed 0.5 and a distance of 0.4 the point becomes LOW_SPEED; with a
                        // distance of 3 its status is unchanged.
                        if (distance < MIN_DISTANCE) {
                            logger.warn("距离上一个点太近，判定为停车状态")
                            matchContext.matchResult.status = PointStatus.LOW_SPEED
                        }
                    }
                }
            }
            else -> Unit
        }

        // Updated for every point whatever its status, so the distance is always between
        // consecutive points.
        this.lastPoint = matchContext.trackPoint
    }


}
