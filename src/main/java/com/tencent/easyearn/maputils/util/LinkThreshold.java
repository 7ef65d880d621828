/*
 * Two lookup tables: a minimum link-point count chosen by road level code, and a distance
 * threshold chosen by map zoom level.
 */
package com.tencent.easyearn.maputils.util;

import android.text.TextUtils;

/**
 * 最小连接点的阀值
 */

public class LinkThreshold {

    /**
     * 最小连接点的阀值
     *
     * @param road_level 道路等级
     */
    public static int linkThreshold(String road_level) {
        // Null or empty input gets the lowest value, 8.
        if (TextUtils.isEmpty(road_level))
            return 8;
        // Substrings are tested in order from 01 to 10 and the first match wins; codes that match
        // only 09 or 10, or match nothing, all end at 16.
        if (road_level.contains("01")) {
            return 8;
        } else if (road_level.contains("02")) {
            return 8;
        } else if (road_level.contains("03")) {
            return 8;
        } else if (road_level.contains("04")) {
            return 9;
        } else if (road_level.contains("05")) {
            return 10;
        } else if (road_level.contains("06")) {
            return 12;
        } else if (road_level.contains("07")) {
            return 14;
        } else if (road_level.contains("08")) {
            return 15;
        } else if (road_level.contains("09")) {
            return 16;
        } else if (road_level.contains("10")) {
            return 16;
        }
        return 16;
    }

    /**
     * 按地图缩放级别返回距离阀值
     */
    public static float minDistanceForClamp(float zoomLevel) {

        // Each band is an upper bound tested in turn: zoom 16.5 fails < 15 and < 16.1 but passes <
        // 17.1, giving 120; 18.1 and above give 30.
        if (zoomLevel < 15) {
            return 300;
        }
        if (zoomLevel < 16.1) {
            return 240;
        }
        if (zoomLevel < 17.1) {
            return 120;
        }
        if (zoomLevel < 18.1) {
            return 40;
        }
        return 30;
    }
}
