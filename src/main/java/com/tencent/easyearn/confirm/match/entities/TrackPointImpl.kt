/*
 * Stores one recorded GPS fix and returns each value unchanged through the ITrackPoint getters.
 * Equality and hashing cover all ten constructor values, including fakeReason, which no getter
 * exposes.
 */
package com.tencent.easyearn.confirm.match.entities

import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint

class TrackPointImpl(
    private val id: String,
    private val index: Int,
    private val latitude: Double,
    private val longitude: Double,
    private val altitude: Double,
    private val accuracy: Double,
    private val bearing: Float,
    private val direction: Double,
    private val speed: Double,
    private val fakeReason: Int
) : ITrackPoint {

    override fun getId() = id
    override fun getIndex() = index
    override fun getLatitude() = latitude
    override fun getLongitude() = longitude
    override fun getAltitude() = altitude
    override fun getAccuracy() = accuracy
    override fun getBearing() = bearing
    override fun getDirection() = direction
    override fun getSpeed() = speed

    /**
     * Float and Double fields are compared with compareTo, so NaN equals NaN and 0.0 differs from
     * -0.0. This matches the hashCode of those types used below, so equal points always get equal
     * hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackPointImpl) return false

        if (id != other.id) return false
        if (index != other.index) return false
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (altitude.compareTo(other.altitude) != 0) return false
        if (accuracy.compareTo(other.accuracy) != 0) return false
        if (bearing.compareTo(other.bearing) != 0) return false
        if (direction.compareTo(other.direction) != 0) return false
        if (speed.compareTo(other.speed) != 0) return false
        if (fakeReason != other.fakeReason) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying the running value by 31 before
     * each addition. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + index
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + altitude.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + bearing.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + fakeReason
        return result
    }

    /**
     * Lists every field, fakeReason included, so logs show values that the getters do not expose.
     */
    override fun toString(): String {
        return "TrackPointImpl(id=$id, index=$index, latitude=$latitude, longitude=$longitude, altitude=$altitude, accuracy=$accuracy, bearing=$bearing, direction=$direction, speed=$speed, fakeReason=$fakeReason)"
    }
}
