/*
 * MatchContext carries one track point through the processors, with a mutable status, its
 * matchResult, and extra PointResults that processors append to results. collectResults builds the
 * point's own result from matchResult and puts it first. createMatchPoint turns a MatchPoint into
 * an IMatchPoint.
 */
package com.tencent.easyearn.confirm.match.processors

import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.confirm.collect.process.msg.PointResult
import com.tencent.easyearn.confirm.collect.process.msg.PointStatus
import com.tencent.easyearn.confirm.match.entities.MatchPoint
import com.tencent.easyearn.confirm.match.entities.MatchPointImpl
import com.tencent.easyearn.confirm.match.processors.impl.status.MatchStatus

data class MatchContext(
    var status: MatchStatus,
    val trackPoint: ITrackPoint, //轨迹点
    val matchResult: MatchResult = MatchResult(), //轨迹点吸附结果
) {

    companion object {
        /**
         * A null point gives null, so the PointResult wraps null while matchResult.point is unset;
         * speed, angle and prjDist are narrowed to Float.
         */
        fun createMatchPoint(
            point: MatchPoint?,
            trackPoint: ITrackPoint,
            status: PointStatus = PointStatus.IN_TASK,
        ): IMatchPoint? {
            return point?.run {
                MatchPointImpl(
                    status,
                    trackPoint,
                    point.linkId,
                    point.destPoint.point.latitude, point.destPoint.point.longitude,
                    point.destPoint.speed.toFloat(),
                    point.destPoint.angle.toFloat(),
                    point.rank,
                    point.prjDist.toFloat(),
                    point.weightValue,
                )
            }
        }
    }

    var currentPoint: ITrackPoint? = null
    val results = ArrayList<PointResult>()

    fun buildPointResult(): PointResult {
        // Status comes from matchResult, which defaults to OUT.
        return PointResult(createMatchPoint(matchResult.point, trackPoint, matchResult.status))
    }

    /**
     * Returns a new list each call; results is not cleared.
     */
    fun collectResults(): ArrayList<PointResult> {
        val list = arrayListOf<PointResult>()
        list.add(buildPointResult())
        list.addAll(results)
        return list
    }

}
