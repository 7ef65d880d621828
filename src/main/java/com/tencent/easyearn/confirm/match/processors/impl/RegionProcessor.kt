/*
 * Classifies each track point against a fixed region built from the edge passed to the
 * constructor. It writes the result into the context's match result as a PointStatus. Every
 * process call overwrites the status set by the previous one. start and finish only call
 * Processor's defaults.
 */
package com.tencent.easyearn.confirm.match.processors.impl

import com.tencent.easyearn.confirm.collect.process.msg.PointStatus
import com.tencent.easyearn.confirm.match.entities.basic.Region
import com.tencent.easyearn.confirm.match.getLogger
import com.tencent.easyearn.confirm.match.processors.MatchContext
import com.tencent.easyearn.confirm.match.processors.Processor
import com.tencent.easyearn.confirm.match.utils.ext.toLatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class RegionProcessor(edge: List<LatLng>) : Processor {

    private val region = Region(edge)

    override fun start() {
        super.start()
    }

    override fun process(matchContext: MatchContext) {
        val matchResult = matchContext.matchResult
        // 150.0 is the padding width handed to classify; its unit and the meaning of each returned
        // code are set by Region.
        val pointType = region.classify(matchContext.trackPoint.toLatLng(), 150.0)
        // 0: inside the region, 1: outside but within the padding, otherwise outside
        matchResult.status = when (pointType) {
            0 -> PointStatus.IN_NEW
            1 -> PointStatus.OUT_IN_PADDING
            else -> PointStatus.OUT
        }
        getLogger().debug("区域判断：${matchContext.matchResult.status}")
    }

    override fun finish() {
        super.finish()
    }

}
