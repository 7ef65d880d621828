/*
 * Wraps a track point with the link it was matched to, a status and numeric match results, exposed
 * through IMatchPoint. Equality depends only on the track point's index.
 */
package com.tencent.easyearn.confirm.match.entities

import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.confirm.collect.process.msg.PointStatus

class MatchPointImpl(
    private val status: PointStatus,
    private val trackPoint: ITrackPoint,
    private val linkId: String,
    private val distance: Double = 0.0,
    private val angle: Double = 0.0,
    private val weight: Float = 0f,
    private val score: Float = 0f,
    private val rank: Int = 0,
    private val confidence: Float = 0f,
    private val speed: Double = 0.0
) : IMatchPoint {
    override fun getStatus() = status
    override fun getTrackPoint() = trackPoint

    override fun getMatchLinkId(): String = linkId

    override fun getMatchLat(): Double = distance

    override fun getMatchLng(): Double = angle

    override fun getOffsetIdx(): Int = rank

    override fun getWeightValue(): Double = speed

    override fun getPrjDist(): Float = confidence

    /**
     * Read from trackPoint on each call, not stored.
     */
    val trackIndex: Int
        get() = trackPoint.index

    /**
     * Two matches of the same track point are equal whatever their link or status. Index 7 matched
     * to link "a" and to link "b" compare equal, so a HashSet keeps only one of them.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other as? MatchPointImpl)?.trackIndex == trackIndex
    }

    override fun hashCode() = trackIndex

    override fun toString(): String {
        return "[$linkId : $rank] - $status"
    }
}
