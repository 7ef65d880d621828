/*
 * Logs, for each matched location, the time elapsed since lastPointTime and the incoming track
 * point. start and finish only call Processor's defaults.
 */
package com.tencent.easyearn.confirm.match.processors.impl

import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.confirm.match.getLogger
import com.tencent.easyearn.confirm.match.processors.MatchContext
import com.tencent.easyearn.confirm.match.processors.Processor

class InterpolationProcessor : Processor {

    /**
     * Computed once, on first access, as the reciprocal of the distance between two points one
     * degree of longitude apart at latitude 39.
     */
    private val latlngPerMeter by lazy {
        1 / DistanceUtils.distance(116.0, 39.0, 117.0, 39.0)
    }

    private var lastPointTime: Long = 0

    private val trackPoints = TrackPoints()

    override fun start() {
        super.start()
    }

    override fun process(matchContext: MatchContext) {
        val t = System.currentTimeMillis()
        getLogger().debug("位置点间隔 ${t - lastPointTime}")
        getLogger().debug("new location=${matchContext.trackPoint}")
    }

    override fun finish() {
        super.finish()
    }

}
