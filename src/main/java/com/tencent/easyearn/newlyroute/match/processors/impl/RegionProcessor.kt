/*
 * Labels each track point by where it lies relative to a task region. The label comes from a
 * padded containment test using REGION_PADDING (150.0), and it is written into matchResult.status
 * for later processors.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl

import com.tencent.easyearn.newlyroute.match.entities.basic.Region
import com.tencent.easyearn.newlyroute.match.logger
import com.tencent.easyearn.newlyroute.match.processors.MatchContext
import com.tencent.easyearn.newlyroute.match.processors.Processor
import com.tencent.easyearn.newlyroute.match.processors.impl.status.PointStatus
import com.tencent.easyearn.newlyroute.match.utils.ext.latLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * 任务区域处理器，留一个边界，当位置点超出边界后，由于漂移等问题可能会失败。
 */
class RegionProcessor(edge: List<LatLng>) : Processor {

    /**
     * Built once from the edge points given to the constructor and reused for every track point.
     */
    private val region: Region = Region(edge)

    override fun destroy() {
        super.destroy()
    }

    override fun finish() {
        super.finish()

    }

    override fun process(matchContext: MatchContext) {
        val matchResult = matchContext.matchResult
        val containsWithBuffer =
                region.containsWithPadding(matchContext.trackPoint.latLng, REGION_PADDING)
        // Overwrites any earlier status. Result 0 gives IN_NEW, 1 gives OUT_IN_PADDING, and any
        // other value, such as 2 or -1, gives OUT.
        matchResult.status = when {
            containsWithBuffer == 0 -> PointStatus.IN_NEW
            containsWithBuffer == 1 -> PointStatus.OUT_IN_PADDING
            else -> PointStatus.OUT
        }
        logger.debug("区域判断：${matchContext.matchResult.status}")
    }
}
