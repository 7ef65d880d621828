/*
 * Keeps the latest track points and predicts where the next one should fall. feedNew collapses
 * near-duplicate points and trims the history to two entries. interpolateNextPoint extrapolates
 * each numeric field from that history and takes id and index from the point passed in. Until two
 * points are stored, prediction returns the given point unchanged.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.newlyroute.match.entities.TrackPointImpl
import com.tencent.easyearn.newlyroute.match.utils.ext.distanceBetween
import org.apache.commons.math3.analysis.polynomials.PolynomialFunctionLagrangeForm
import java.util.LinkedList

/**
 * data structure to hold at most 2 trackPoints.
 */
internal class TrackPoints : LinkedList<ITrackPoint>() {
    companion object {
        private const val MAX_SIZE = 2
    }

    fun feedNew(trackPoint: ITrackPoint) {
        if (size > 0) {
            val last = this.last
            // if the two track points are too close, the previous one is replaced by the new one.
            if (last.distanceBetween(trackPoint) < 3.0) {
                removeLast()
            }
        }
        this.add(trackPoint)
        // Points are removed from the front, so when a third point arrives the oldest one is
        // dropped.
        while (size > MAX_SIZE) {
            this.removeFirst()
        }
    }

    fun interpolateNextPoint(trackPoint: ITrackPoint): ITrackPoint {
        val ret: ITrackPoint
        if (size < 2) {
            ret = trackPoint
        } else {
            val id = trackPoint.id
            val index = trackPoint.index
            val latitude = interpolateNextValue { it.latitude }
            val longitude = interpolateNextValue { it.longitude }
            val altitude = interpolateNextValue { it.altitude }
            // Accuracy is not extrapolated; the newest stored value is reused.
            val accuracy = this.last.accuracy
            val bearing = interpolateNextValue { it.bearing }
            val direction = interpolateNextValue { it.direction }
            val speed = interpolateNextValue { it.speed }
            ret = TrackPointImpl(
                id,
                index,
                latitude,
                longitude,
                altitude,
                accuracy,
                bearing.toFloat(),
                direction,
                speed,
                0
            )
        }
        return ret
    }

    private fun interpolateNextValue(functor: (ITrackPoint) -> Number): Double {
        val values = this.map { functor(it).toDouble() }
        val xIndices = (0 until size).map { it.toDouble() }
        val function = PolynomialFunctionLagrangeForm(xIndices.toDoubleArray(), values.toDoubleArray())
        // Stored points sit at x = 0 and x = 1, and evaluating at x = size goes one step past the
        // newest point. With two points the polynomial is a line, giving 2·last − first: latitudes
        // 10 and 12 predict 14.
        return function.value(size.toDouble())
    }
}
