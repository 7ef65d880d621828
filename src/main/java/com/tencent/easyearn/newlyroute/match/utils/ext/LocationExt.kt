/*
 * Extension helpers that compare track points or coordinates by exact field equality, turn track
 * points into LatLng or GpsPoint, and measure distance through DistanceUtils in both infix and
 * two-argument forms.
 */
package com.tencent.easyearn.newlyroute.match.utils.ext

import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.newlyroute.match.entities.basic.GpsPoint
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * Exact floating-point equality on position, speed and bearing; accuracy is not compared, and a
 * null other gives false.
 */
fun ITrackPoint.sameWith(other: ITrackPoint?) =
    other != null
            && latitude == other.latitude
            && longitude == other.longitude
            && speed == other.speed
            && bearing == other.bearing

fun LatLng.sameWith(other: LatLng?) =
    other != null
            && latitude == other.latitude
            && longitude == other.longitude

fun ITrackPoint.getLatLng() = LatLng(latitude, longitude)

/**
 * The point's position, as a property; Java callers use getLatLng(ITrackPoint).
 */
val ITrackPoint.latLng: LatLng
    @JvmName("latLngOf")
    get() = getLatLng()

/**
 * Bearing is widened to Double for GpsPoint, while speed and accuracy pass through unchanged.
 */
fun ITrackPoint.getGpsPoint() = GpsPoint(getLatLng(), speed, bearing.toDouble(), accuracy)

/**
 * Both points are converted to LatLng first, so the result matches the LatLng form.
 */
infix fun ITrackPoint.distanceBetween(other: ITrackPoint) =
    DistanceUtils.getDistance(this.getLatLng(), other.getLatLng())

infix fun com.tencent.tencentmap.mapsdk.maps.model.LatLng.distanceBetween(other: com.tencent.tencentmap.mapsdk.maps.model.LatLng) =
    DistanceUtils.getDistance(this, other)

/**
 * Two-argument forms of distanceBetween, for callers that pass both points.
 */
@JvmName("distanceBetweenLatLngs")
fun distanceBetween(from: LatLng, to: LatLng) = DistanceUtils.getDistance(from, to)

@JvmName("distanceBetweenTrackPoints")
fun distanceBetween(from: ITrackPoint, to: ITrackPoint) = DistanceUtils.getDistance(from.getLatLng(), to.getLatLng())
