/*
 * Bundles a point's match status, track point and result. It also turns the result into the
 * IMatchPoint that PointResult carries. Speed, angle and projection distance are narrowed to Float
 * on the way.
 */
package com.tencent.easyearn.confirm.match.entities

import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.confirm.collect.process.msg.PointResult
import com.tencent.easyearn.confirm.collect.process.msg.PointStatus

data class MatchContext(var status: MatchStatus, var trackPoint: ITrackPoint, val matchResult: MatchResult = MatchResult()) {

    /**
     * A null matchResult.point yields a PointResult wrapping null.
     */
    fun toPointResult(): PointResult = PointResult(toMatchPoint(matchResult.point, trackPoint, matchResult.status))

    companion object {
        // The IN_TASK default applies only to direct callers. toPointResult always passes the
        // result's own status.
        fun toMatchPoint(point: MatchPoint?, trackPoint: ITrackPoint, status: PointStatus = PointStatus.IN_TASK): IMatchPoint? {
            return point?.let {
                MatchPointImpl(
                        status,
                        trackPoint,
                        it.linkId,
                        it.destPoint.point.latitude,
                        it.destPoint.point.longitude,
                        it.destPoint.speed.toFloat(),
                        it.destPoint.angle.toFloat(),
                        it.rank,
                        it.prjDist.toFloat(),
                        it.weightValue)
            }
        }
    }
}
