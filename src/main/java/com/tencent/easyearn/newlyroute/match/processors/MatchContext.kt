/*
 * Mutable state handed from processor to processor during one matching step, so later steps read
 * what earlier ones wrote. Processors set status and matchResult, and may add extra corrective
 * points. allMatchPointResults builds its list on each call: first the current result, turned into
 * an IMatchPoint through toIMatchPoint, then every corrective point in the order it was added.
 * Only the constructor properties take part in the data-class equals, hashCode and copy, so
 * lastTrackPoint, matchOption and the corrective points are left out of them.
 */
package com.tencent.easyearn.newlyroute.match.processors

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.newlyroute.match.entities.MatchPoint
import com.tencent.easyearn.newlyroute.match.entities.MatchPointImpl
import com.tencent.easyearn.newlyroute.match.processors.impl.status.MatchStatus
import com.tencent.easyearn.newlyroute.match.processors.impl.status.PointStatus
import com.tencent.easyearn.newlyroute.match.settings.MatchOption

/**
 * 上下文环境，用于在处理步骤中共享数据
 */
data class MatchContext(var status: MatchStatus, var trackPoint: ITrackPoint, var matchResult: MatchResult = MatchResult()) {

    var lastTrackPoint: ITrackPoint? = null
    var matchOption:MatchOption? = null
    /**
     * Only grows, and duplicates are kept; nothing shown clears it.
     */
    private val modifiedMatchPoints = arrayListOf<IMatchPoint>()


    //当前步骤的匹配结果
    private val currentMatchPoint
        get() = toIMatchPoint(matchResult.matchPoint, trackPoint,matchResult.status)

    companion object {
        // Returns null when matchPoint is null, so allMatchPointResults can start with a null
        // entry; otherwise it copies the link, destination coordinates, offset and weight, and
        // converts speed, angle and projection distance to Float.
        fun toIMatchPoint(
                matchPoint: MatchPoint?,
                trackPoint: ITrackPoint,
                status: PointStatus = PointStatus.IN_TASK
        ): IMatchPoint? {
            return matchPoint?.let {
                MatchPointImpl(
                        status,
                        trackPoint, it.linkId, it.destPoint.point.latitude, it.destPoint.point.longitude,
                        it.destPoint.speed.toFloat(), it.destPoint.angle.toFloat(), it.offsetIdx, it.prjDist.toFloat(),it.weightValue)
            }
        }
    }

    /**
     * 获取所有的匹配结果
     */
    fun allMatchPointResults() = arrayListOf(currentMatchPoint, *modifiedMatchPoints.toTypedArray())

    /**
     * 添加一条用于修正的point
     */
    fun addModifiedMatchPoint(matchPoint: IMatchPoint) {
        modifiedMatchPoints.add(matchPoint)
    }

    fun addAllModifiedMatchPoint(matchPoints: List<IMatchPoint>) {
        modifiedMatchPoints.addAll(matchPoints)
    }

}
