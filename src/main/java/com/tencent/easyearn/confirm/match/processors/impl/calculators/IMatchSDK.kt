package com.tencent.easyearn.confirm.match.processors.impl.calculators

import com.tencent.easyearn.confirm.match.entities.MatchCandidates
import com.tencent.easyearn.confirm.match.entities.basic.GpsPoint
import com.tencent.easyearn.confirm.match.entities.basic.Package

/**
 * Matches GPS points against the links of a loaded package; loadPackage must run before match
 * returns any candidates.
 */
interface IMatchSDK {

    /**
     * Load package
     */
    fun loadPackage(pkg: Package)

    /**
     * Match gps point
     *
     * @param gpsPoint GpsPoint
     */
    fun match(gpsPoint: GpsPoint): MatchCandidates

    /**
     * Clear packages
     */
    fun clear()
}
