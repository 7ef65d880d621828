/*
 * Keeps a small window of the latest track points and extrapolates the next point from them.
 * feedNew appends a point. It first drops the previous last point if the new one is closer than 3,
 * then trims from the front down to MAX_SIZE. interpolateNextPoint fits a Lagrange polynomial
 * through each numeric field's stored values at x = 0, 1, … and evaluates it one step past the
 * end. The overridden list methods only delegate to LinkedList.
 */
package com.tencent.easyearn.confirm.match.processors.impl

import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.confirm.match.entities.TrackPointImpl
import com.tencent.easyearn.confirm.match.utils.ext.distance
import org.apache.commons.math3.analysis.polynomials.PolynomialFunctionLagrangeForm
import java.util.LinkedList

internal class TrackPoints : LinkedList<ITrackPoint>() {

    companion object {
        /**
         * With two points the Lagrange fit is a straight line; a larger window raises the
         * polynomial degree.
         */
        private const val MAX_SIZE = 2
    }

    // Extrapolates the next value of the given field with a Lagrange polynomial over the stored points
    private fun interpolateNextValue(value: ITrackPoint.() -> Number): Double {
        val yvals = mapTo(mutableListOf(), {
            it.value().toDouble()
        }).toDoubleArray()
        val xvals = indices.mapTo(mutableListOf(), {
            it.toDouble()
        }).toDoubleArray()
        // Evaluating at x = size extrapolates one step. For example, latitudes 39.0 and 39.2 at x
        // = 0 and 1 give 39.4 at x = 2.
        return PolynomialFunctionLagrangeForm(xvals, yvals).value(size.toDouble())
    }

    override fun contains(element: ITrackPoint): Boolean = super.contains(element)

    fun feedNew(trackPoint: ITrackPoint) {
        if (size > 0) {
            with(last()) {
                // A point this close to the last one replaces it instead of sitting beside it as a
                // near-duplicate.
                if (distance(this, trackPoint) < 3) {
                    removeLast()
                }
            }
        }
        add(trackPoint)
        while (size > MAX_SIZE) {
            removeFirst();
        }
    }

    override fun indexOf(element: ITrackPoint): Int {
        return super.indexOf(element)
    }

    fun interpolateNextPoint(trackPoint: ITrackPoint): ITrackPoint? {
        // PolynomialFunctionLagrangeForm needs at least two points, so with fewer stored points
        // the given point is returned unchanged.
        if (size < 2) {
            return trackPoint
        }
        // id and index come from the given point, not from the stored ones.
        val id = trackPoint.id
        val index = trackPoint.index
        val latitude = interpolateNextValue({ latitude })
        val longitude = interpolateNextValue({ longitude })
        val altitude = interpolateNextValue({ altitude })
        // Accuracy is copied from the newest stored point rather than extrapolated.
        val accuracy = last().accuracy
        val bearing = interpolateNextValue({ bearing }).toFloat()
        val direction = interpolateNextValue({ direction })
        val speed = interpolateNextValue({ speed })
        return TrackPointImpl(
                id,
                index,
                latitude,
                longitude,
                altitude,
                accuracy,
                bearing,
                direction,
                speed,
                0
        )
    }

    override fun lastIndexOf(element: ITrackPoint): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ITrackPoint): Boolean = super.remove(element)

    override fun removeAt(index: Int): ITrackPoint {
        return super.removeAt(index)
    }
}
