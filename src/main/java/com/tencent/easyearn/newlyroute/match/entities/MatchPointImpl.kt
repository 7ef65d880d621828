package com.tencent.easyearn.newlyroute.match.entities

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.newlyroute.match.processors.impl.status.PointStatus

data class MatchPointImpl(override val status: PointStatus,
                          override val trackPoint: ITrackPoint,
                          override val linkId: String,
                          override val latitude: Double = 0.0,
                          override val longitude: Double = 0.0,
                          override val speed: Float = 0.0f,
                          override val bearing: Float = 0.0f,
                          override val offset: Int = 0,
                          override val prjDist: Float = 0.0f,
                          override val weightValue: Double = 0.0): IMatchPoint {
    /**
     * Read from trackPoint on every access, so it always follows the wrapped point.
     */
    override val index: Int
        get() = trackPoint.index

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality uses only the track point index, so two matches of the same track point on
        // different links are equal.
        return (other as? MatchPointImpl)?.index == index
    }

    /**
     * Kept consistent with equals: hashes by the same track point index.
     */
    override fun hashCode(): Int {
        return index
    }

    override fun toString(): String {
        return "[$linkId : $offset] - $status"
    }
}
