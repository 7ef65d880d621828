/*
 * Marks a point as parked when it barely moves. For points whose status is NO_MATCH, IN_NEW or
 * IN_TASK, a speed below 1 combined with less than 1 from the previous point replaces the status
 * with LOW_SPEED. Other statuses pass through unchanged.
 */
package com.tencent.easyearn.confirm.match.processors.impl.status

import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.confirm.collect.process.msg.PointStatus
import com.tencent.easyearn.confirm.match.logger
import com.tencent.easyearn.confirm.match.processors.MatchContext
import com.tencent.easyearn.confirm.match.processors.Processor
import com.tencent.easyearn.confirm.match.utils.ext.distanceBetween

/**
 *  Description:  检查是否处于低速状态
 */
class LowSpeedProcessor : Processor {
    private var previousPoint: ITrackPoint? = null

    override fun process(matchContext: MatchContext) {
        logger.info("检查停车状态，状态：${matchContext.matchResult.status}" +
                "，速度: ${matchContext.trackPoint.speed}m/s")

        // Gives the context the preceding track point before previousPoint is overwritten below;
        // on the first call this is null.
        matchContext.currentPoint = previousPoint

        when (matchContext.matchResult.status) {
            PointStatus.NO_MATCH, PointStatus.IN_NEW, PointStatus.IN_TASK -> {
                val currPoint = matchContext.trackPoint
                val prevPoint = previousPoint
                if (currPoint.speed < 1 && prevPoint != null) {
                    val distance = prevPoint.distanceBetween(currPoint)
                    logger.info("检查停车状态，距离上一个点：$distance m")
                    if (distance < 1) {
                        logger.warn("距离上一个点太近，判定为停车状态")
                        matchContext.matchResult.status = PointStatus.LOW_SPEED
                    }
                }
            }
            else -> {
            }
        }
        // Updated on every call, whatever the status, so the distance is always measured against
        // the immediately preceding point.
        previousPoint = matchContext.trackPoint
    }
}
