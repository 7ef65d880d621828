/*
 * Static helpers for comparing and blending TencentLocation values, plus shared constant instances
 * built from zero values.
 */
package com.tencent.easyearn.common.logic.location.utils;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;

public class LocationUtils {
    public static final TencentLocation NULL_LOCATION = new TencentLocationImpl(0, 0, 0.0f, 0.0f, 0.0f, 0L);
    public static final TencentGeoLocation NULL_GEO_LOCATION = new TencentGeoLocation(NULL_LOCATION,
            0,
            "",
            0L);

    /**
     * Returns false if either location is null. Otherwise it compares only latitude, longitude,
     * speed and bearing, and ignores accuracy and time. Double.compare and Float.compare treat NaN
     * as equal to NaN and 0.0 as different from -0.0.
     */
    public static boolean isSameLocation(TencentLocation loc1, TencentLocation loc2) {
        return loc1 != null && loc2 != null
                && Double.compare(loc1.getLatitude(), loc2.getLatitude()) == 0
                && Double.compare(loc1.getLongitude(), loc2.getLongitude()) == 0
                && Float.compare(loc1.getSpeed(), loc2.getSpeed()) == 0
                && Float.compare(loc1.getBearing(), loc2.getBearing()) == 0;
    }

    /**
     * Blends latitude, longitude, bearing, speed and accuracy with the weights below, and always
     * takes the time of toLoc whatever the fraction.
     */
    public static TencentLocation interpolate(TencentLocation fromLoc, TencentLocation toLoc, double fraction) {
        return new TencentLocationImpl(
                interpolate(fromLoc.getLatitude(), toLoc.getLatitude(), fraction),
                interpolate(fromLoc.getLongitude(), toLoc.getLongitude(), fraction),
                (float) interpolate(fromLoc.getBearing(), toLoc.getBearing(), fraction),
                (float) interpolate(fromLoc.getSpeed(), toLoc.getSpeed(), fraction),
                (float) interpolate(fromLoc.getAccuracy(), toLoc.getAccuracy(), fraction), toLoc.getTime());
    }

    /**
     * fraction weights a, not b. With a = 10, b = 20 and fraction 0.25 the result is 2.5 + 15 =
     * 17.5, so fraction 1 returns a and fraction 0 returns b.
     */
    private static double interpolate(double a, double b, double fraction) {
        return a * fraction + b * (1 - fraction);
    }

}
