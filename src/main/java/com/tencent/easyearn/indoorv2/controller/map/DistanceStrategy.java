/*
 * Decides whether the device's current location lies within a distance limit of a task's
 * coordinates, and builds the matching error message. Both checks read the task's latitude and
 * longitude, take the current location from the shared location manager singleton, measure the gap
 * with DistanceUtils and compare it with the limit. WORK_RANGE is one mutable static read by both
 * checkLocationRange and getDistacneErrorStr, so changing it changes the check and the message
 * together.
 */
package com.tencent.easyearn.indoorv2.controller.map;

import android.content.Context;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.map.geolocation.TencentLocation;

import ralsaRix.poirsqTaskByLocation;

/**
 * 用于配置距离的类
 */
public class DistanceStrategy {
    /**
     * Public and non-final, so any caller can change the default limit at runtime; it is read
     * again on every call.
     */
    public static int WORK_RANGE = 100000;

    /* ============ PUBLIC STATIC METHOD ============ */
    public static boolean checkLocationRange(poirsqTaskByLocation poi) {
        // When the global no-check flag is set the range test is skipped entirely and the result
        // is true, even for a null task.
        if (PoiConstants.sNoCheck) {
            return true;
        }
        if (poi == null) {
            return false;
        }
        double taskLatitude = poi.getLatitude();
        double taskLongitude = poi.getLongitude();

        // Precondition: the location manager must already hold a current location, because its
        // coordinates are read directly.
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        double locLatitude = location.getLatitude();
        double locLongitude = location.getLongitude();

        LogUtils.v("dsx99", "currentUserLocation latitude is:"
                + locLatitude + ",longitude is:" + locLongitude);

        // Arguments go longitude first, then latitude: the task's point, then the device's point.
        double distance = DistanceUtils.getDistance(taskLongitude, taskLatitude, locLongitude, locLatitude);
        LogUtils.v("dsx99 distance:" + distance);
        // A distance equal to the limit counts as in range; with WORK_RANGE at 100000, a distance
        // of exactly 100000 gives true and 100000.5 gives false.
        if (distance > WORK_RANGE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same test as checkLocationRange, but with a caller-supplied limit and no no-check bypass, so
     * it runs even when that flag is set.
     */
    public static boolean checkLocationRangeByDistance(poirsqTaskByLocation poi, int distanceRange) {
        if (poi == null) {
            return false;
        }
        double taskLatitude = poi.getLatitude();
        double taskLongitude = poi.getLongitude();

        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        double locLatitude = location.getLatitude();
        double locLongitude = location.getLongitude();

        LogUtils.v("dsx1219", "currentUserLocation latitude is:"
                + locLatitude + ",longitude is:" + locLongitude + " 名称：" + poi.getName());

        double distance = DistanceUtils.getDistance(taskLongitude, taskLatitude, locLongitude, locLatitude);
        LogUtils.v("dsx1219 distance:" + distance);
        if (distance > distanceRange) {
            return false;
        } else {
            return true;
        }

    }

    public static String getDistacneErrorStr(Context context) {
        // The localized string is a format pattern, and the current WORK_RANGE is substituted into
        // it.
        return String.format(context.getResources().getString(R.string.indoor_distance_range_error), WORK_RANGE);
    }

    public static String getDistacneErrorStrByDistance(Context context, int range) {
        // Same message, with the caller's range substituted instead of WORK_RANGE.
        return String.format(context.getResources().getString(R.string.indoor_distance_range_error), range);
    }

}
