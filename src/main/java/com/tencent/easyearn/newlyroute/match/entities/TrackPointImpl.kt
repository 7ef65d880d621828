/*
 * Immutable ITrackPoint holding one recorded location sample: its id, index, position, accuracy,
 * heading values, speed and fakeReason. Each interface getter returns the matching constructor
 * field.
 */
package com.tencent.easyearn.newlyroute.match.entities

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint

/**
 * Unlike MatchPointImpl, this keeps the generated data-class equality over all ten fields, so two
 * samples sharing an index but differing in any value are not equal.
 */
data class TrackPointImpl(@JvmField val id: String,
                          @JvmField val index: Int,
                          @JvmField val latitude: Double,
                          @JvmField val longitude: Double,
                          @JvmField val altitude: Double,
                          @JvmField val accuracy: Double,
                          @JvmField val bearing: Float,
                          @JvmField val direction: Double,
                          @JvmField val speed: Double,
                          @JvmField val fakeReason: Int): ITrackPoint {
    override fun getId(): String = id
    override fun getIndex(): Int = index
    override fun getLatitude(): Double = latitude
    override fun getLongitude(): Double = longitude
    override fun getAltitude(): Double = altitude
    override fun getAccuracy(): Double = accuracy
    /**
     * Bearing is kept as a Float, separate from the Double direction, and each is returned
     * unchanged.
     */
    override fun getBearing(): Float = bearing
    override fun getDirection(): Double = direction
    override fun getSpeed(): Double = speed
    override fun getFakeReason(): Int = fakeReason
}
