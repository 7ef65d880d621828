/*
 * Decides whether a task's location lies within a distance of the user's current position, and
 * formats the out-of-range message. Both checks read the current location from the location
 * manager, compute the distance with DistanceUtils and log it. The result is compared against
 * either the static maxDistance or a range the caller gives. Only the one-argument check honours
 * the default-rules switch.
 */
package com.tencent.easyearn.poi.controller.map;

import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.config.PoiConstants;
import com.tencent.map.geolocation.TencentLocation;

import ralsaRix.poirsqTaskByLocation;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
public class DistanceStrategy {

    /**
     * The default limit is 100 * 1000 = 100000. The field is public and not final, so a change to
     * it affects both the one-argument message and the one-argument check.
     */
    public static int maxDistance = 100 * 1000;      //最大距离

    public static String getDistanceRangeError(Context context) {
        return String.format(context.getResources().getString(R.string.distance_range_error), maxDistance);
    }
    public static String getDistanceRangeError(Context context,int range) {
        return String.format(context.getResources().getString(R.string.distance_range_error), range);
    }

    /**
     * boolean isWithinRange:(判断是否在允许的距离范围之内). <br/>
     */
    public static boolean isWithinRange(poirsqTaskByLocation rsq){
        // When default rules are on, every task passes, even a null one, and no location is read.
        if(PoiConstants.useDefaultRules){
            return true;
        }
        if(rsq == null){
            return false;
        }

        double pLatitude = rsq.getLatitude();
        double pLongitude = rsq.getLongitude();
        TencentLocation currentUserLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        double cLatitude = currentUserLocation.getLatitude();
        double cLongitude = currentUserLocation.getLongitude();
        LogUtils.i("dist99", "currentUserLocation latitude is:" + cLatitude + ",longitude is:" + cLongitude);
        // For both points, longitude is passed before latitude.
        double distance = DistanceUtils.getDistance(pLongitude, pLatitude, cLongitude, cLatitude);
        LogUtils.log("dist99 distance:" + distance);
        // The limit is inclusive: a distance exactly equal to maxDistance still counts as within
        // range.
        if (distance > maxDistance) {
           return false;
        } else {
            return true;
        }
    }

    /**
     * Runs the same check against the caller's range and skips the default-rules shortcut, so a
     * null task is out of range here.
     */
    public static boolean isWithinRange(poirsqTaskByLocation rsq,int range){
        if(rsq == null){
            return false;
        }

        double pLatitude = rsq.getLatitude();
        double pLongitude = rsq.getLongitude();
        TencentLocation currentUserLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        double cLatitude = currentUserLocation.getLatitude();
        double cLongitude = currentUserLocation.getLongitude();
        LogUtils.i("dist1219", "currentUserLocation latitude is:" + cLatitude + ",longitude is:" + cLongitude+" 名称："+rsq.getName());
        double distance = DistanceUtils.getDistance(pLongitude, pLatitude, cLongitude, cLatitude);
        LogUtils.log("dist1219 distance:" + distance);
        if (distance > range) {
            return false;
        } else {
            return true;
        }
    }
}
