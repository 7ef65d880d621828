/*
 * Processor whose process call only logs the time since lastTime and the incoming track point; it
 * changes nothing in the context.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl

import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.newlyroute.match.logger
import com.tencent.easyearn.newlyroute.match.processors.MatchContext
import com.tencent.easyearn.newlyroute.match.processors.Processor

/**
 * 插值处理器，当前仅输出位置点间隔与新位置点的日志
 */

class InterpolationProcessor : Processor {

    /**
     * Reciprocal of the DistanceUtils distance between two points one degree apart in the first
     * coordinate, at 39 in the second; computed once, on first access.
     */
    private val latlngPerMeter: Double by lazy {
        1 / DistanceUtils.getDistance(116.0, 39.0, 117.0, 39.0)
    }

    private var lastTime: Long = 0
    private var points: TrackPoints = TrackPoints()

    override fun destroy() {
        super.destroy()

    }

    override fun finish() {
        super.finish()
    }

    override fun process(matchContext: MatchContext) {
        // Measures the gap from lastTime, which starts at 0.
        logger.debug("位置点间隔 ${System.currentTimeMillis() - lastTime}")
        logger.debug("new location=${matchContext.trackPoint}")
    }
}
