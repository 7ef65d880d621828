/*
 * Immutable IMatchPoint that carries the result for one track point: its status, the matched link,
 * position, motion and offset values. Every getter returns a constructor value, except the index,
 * which is read from trackPoint. Equality and hashing are overridden so that identity rests on the
 * track point index alone.
 */
package com.tencent.easyearn.newlyroute.match.entities

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.newlyroute.match.processors.impl.status.PointStatus

data class MatchPointImpl(@JvmField val status: PointStatus,
                          @JvmField val trackPoint: ITrackPoint,
                          @JvmField val linkId: String,
                          @JvmField val latitude: Double = 0.0,
                          @JvmField val longitude: Double = 0.0,
                          @JvmField val speed: Float = 0.0f,
                          @JvmField val bearing: Float = 0.0f,
                          @JvmField val offset: Int = 0,
                          @JvmField val prjDist: Float = 0.0f,
                          @JvmField val weightValue: Double = 0.0): IMatchPoint {
    /**
     * The index is not stored separately, so it always follows trackPoint.
     */
    override fun getIndex(): Int = trackPoint.index
    override fun getStatus(): PointStatus = status
    override fun getTrackPoint(): ITrackPoint = trackPoint
    override fun getLinkId(): String = linkId
    override fun getLatitude(): Double = latitude
    override fun getLongitude(): Double = longitude
    override fun getSpeed(): Float = speed
    override fun getBearing(): Float = bearing
    override fun getOffset(): Int = offset
    override fun getPrjDist(): Float = prjDist
    override fun getWeightValue(): Double = weightValue

    /**
     * Replaces the data-class equality: two matches of the same track index are equal even if
     * their link, status or weight differ. A set therefore keeps only one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // For null or any other type, the safe cast yields null, which never equals an Int, so the
        // result is false.
        return (other as? MatchPointImpl)?.getIndex() == getIndex()
    }

    override fun hashCode(): Int {
        // The hash is the bare index, which keeps it consistent with equals.
        return getIndex()
    }

    override fun toString(): String {
        // Prints only the link, offset and status, so two equal points may print differently.
        return "[$linkId : $offset] - $status"
    }
}
