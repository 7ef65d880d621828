/*
 * Exposes a fixed set of caller-supplied position values through the location SDK's
 * TencentLocation interface. Latitude, longitude, bearing, speed, accuracy and time come back as
 * given. The provider code is mapped to a name. Every address, indoor, quality and motion getter
 * returns a constant, an empty string, null or an empty list.
 */
package com.tencent.easyearn.common.logic.location.utils

import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentPoi

data class TencentLocationImpl @JvmOverloads constructor(
    private val lat: Double,
    private val lng: Double,
    private val bearing: Float,
    private val speed: Float,
    private val accuracy: Float,
    private val time: Long = System.currentTimeMillis(),
    private val provider: Int = 1 //1 GPS, 2 Non-GPS
) : TencentLocation {
    /**
     * A new list is built on each call, so changes a caller makes to one result never show up in
     * another.
     */
    override fun getPoiList(): MutableList<TencentPoi> {
        return mutableListOf()
    }

    override fun getExtra() = null

    override fun getAreaStat() = 0

    /**
     * Uses the same mapping as getProvider: any code other than 1 or 2 gives an empty string.
     */
    override fun getFusionProvider(): String {
        return when(provider){
            1 -> "gps"
            2 -> "network"
            else -> ""

        }
    }

    override fun getSpeed(): Float {
        return speed
    }

    override fun getProvince() = ""

    override fun getAccuracy(): Float {
        return accuracy
    }

    override fun getLatitude(): Double {
        return lat
    }

    override fun getGpsQuality() = 0

    override fun getInOutStatus() = 1

    override fun isMockGps() = 0

    override fun getBearing(): Float {
        return bearing
    }

    override fun getTime(): Long {
        return time

    }

    override fun getStreetNo() = ""

    override fun getProvider(): String {
        return when(provider){
            1 -> "gps"
            2 -> "network"
            else -> ""

        }
    }

    override fun getSourceProvider() = ""

    override fun getIndoorBuildingFloor() = ""

    override fun getMotion() = null
    override fun getGPSRssi() = 0

    override fun getLongitude(): Double {
        return lng
    }

    /**
     * Shifts the bearing back by a quarter turn with no wrap. For example, bearing 90.0 gives 0.0
     * and bearing 0.0 gives -90.0.
     */
    override fun getDirection(): Double {
        return bearing - 90.0
    }

    override fun getAddress() = ""
    override fun getCity() = ""

    override fun getNation() = ""
    override fun getCityCode() = ""

    override fun getName() = ""

    override fun getVillage() = ""

    override fun getStreet() = ""

    override fun getCityPhoneCode() = ""

    override fun getDeltaSpeed() = 0.0f

    override fun getCoordinateType(): Int {
        return 1
    }

    override fun getAltitude() = 0.0

    override fun getIndoorBuildingId() = ""

    override fun getTown() = ""

    override fun getDeltaAngle() = 0.0f

    override fun getIndoorLocationType() = 0

    override fun getDistrict() = ""

    override fun getFakeReason() = 0

    override fun getElapsedRealtime() = 0L

}
