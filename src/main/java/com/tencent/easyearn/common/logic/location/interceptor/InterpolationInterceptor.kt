/*
 * Produces a dead-reckoned fix whenever LocationUtils.isSameLocation treats an incoming location
 * as a repeat of the last fresh fix: the last fix is moved along its bearing by its speed times
 * the time since it arrived. A fresh fix replaces the stored one, restarts the clock and is
 * returned unchanged, after logging its distance and angle from any previous interpolated point.
 * shouldInterpolate here always returns false.
 */
package com.tencent.easyearn.common.logic.location.interceptor

import com.tencent.easyearn.common.logic.location.utils.LocationUtils
import com.tencent.easyearn.common.logic.location.utils.TencentLocationImpl
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.map.geolocation.TencentLocation
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

private val logger: Logger = LoggerFactory.getLogger(InterpolationInterceptor::class.java)

class InterpolationInterceptor : LocationInterceptor {

    private var lastLocation: TencentLocation? = null
    private var lastTime = 0L
    private var lastInterpolated: TencentLocation? = null
    private val latlngPerMeter by lazy {
        // Reciprocal of the metres spanned by one degree of longitude at latitude 39; multiplying
        // metres by it gives degrees of longitude.
        1 / DistanceUtils.distance(116.0, 39.0, 117.0, 39.0)
    }
    private val latPerMeter by lazy {
        // Reciprocal of the metres spanned by one degree of latitude; multiplying metres by it
        // gives degrees of latitude.
        1 / DistanceUtils.distance(116.0, 39.0, 116.0, 40.0)
    }

    override fun shouldInterpolate(location: TencentLocation): Boolean = false

    override fun interpolate(location: TencentLocation): TencentLocation {
        return if (LocationUtils.isSameLocation(lastLocation, location)) {
            val last = lastLocation!!
            logger.error("------------------------------------------")
            logger.debug("插值：${location.latitude}, ${location.longitude}")
            // lastTime is set only by fresh fixes, so each repeated copy projects farther from the
            // same last fix rather than stepping on from the previous interpolated point.
            val timeDelta = System.currentTimeMillis() - lastTime
            val distance = last.speed * timeDelta / 1000
            // Sine of the bearing feeds the longitude offset and cosine the latitude offset; for
            // example, 10 m/s over 2000 ms is 20 m, and a bearing of 90 puts all 20 m into dx.
            val dx = sin(last.bearing.toDouble() / 180 * PI) * distance * latlngPerMeter
            val dy = distance * cos(last.bearing.toDouble() / 180 * PI) * latPerMeter
            logger.debug("Speed: ${last.speed}, Bearing: ${last.bearing}, dx: $dx, dy: $dy")
            TencentLocationImpl(
                dy + last.latitude,
                dx + last.longitude,
                last.bearing,
                last.speed,
                last.accuracy
            ).also {
                logger.info("插值结果：${it.latitude}, ${it.longitude}")
                lastInterpolated = it
                logger.error("------------------------------------------")
            }
        } else {
            lastInterpolated?.apply {
                logger.error("------------------------------------------")
                // lastInterpolated is set only in the branch that already read lastLocation, and
                // lastLocation is never cleared, so it is non-null here.
                val before = lastLocation!!
                fun dis(loc1: TencentLocation, loc2: TencentLocation): Double {
                    return DistanceUtils.distance(
                        loc1.longitude,
                        loc1.latitude,
                        loc2.longitude,
                        loc2.latitude
                    )
                }

                val interAndNew = dis(location, this)
                val interAndAfter = dis(this, before)
                val newAndAfter = dis(location, before)
                // Law of cosines for the angle at the last fresh fix between the interpolated
                // point and the new fix; clamping keeps acos inside its domain when rounding
                // pushes the ratio past ±1.
                val cos = (interAndAfter * interAndAfter +
                        newAndAfter * newAndAfter -
                        interAndNew * interAndNew) / (newAndAfter * (2 * interAndAfter))
                val angle = acos(min(max(-1.0, cos), 1.0)) / PI * 180
                logger.info("插值距离：$interAndNew, 夹角：$angle")
                logger.error("------------------------------------------")
            }
            lastInterpolated = null
            lastLocation = location
            lastTime = System.currentTimeMillis()
            location
        }
    }
}
