/*
 * Describes one traffic jam on a route with its expected passing time, length, type, a video
 * camera record and the route positions it covers, compared field by field without any API-level
 * check.
 */
package com.tencent.pangu.mapbase.common.guidance;

import com.tencent.pangu.mapbase.common.RoutePos;

import java.util.ArrayList;

public class TrafficJamInfo {
    public int trafficTimeSeconds;       // 拥堵预计通过的时间
    public int length;
    public int type;
    public VideoCameraInfo videoCameraInfo;
    public ArrayList<RoutePos> coordinates;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrafficJamInfo that = (TrafficJamInfo) o;
        if (trafficTimeSeconds != that.trafficTimeSeconds) {
            return false;
        }
        if (length != that.length) {
            return false;
        }
        if (type != that.type) {
            return false;
        }
        if (coordinates != null ? !coordinates.equals(that.coordinates) : that.coordinates != null) return false;
        return videoCameraInfo != null ? videoCameraInfo.equals(that.videoCameraInfo) : that.videoCameraInfo == null;
    }

    @Override
    public int hashCode() {
        // Chains the same five fields as equals with multiplier 31, in a different order; for
        // example trafficTimeSeconds 2 and length 3 with everything else zero or null gives 2, 65,
        // 2015, 62465, 1936415.
        int result = trafficTimeSeconds;
        result = 31 * result + length;
        result = 31 * result + (coordinates != null ? coordinates.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + (videoCameraInfo != null ? videoCameraInfo.hashCode() : 0);
        return result;
    }
}
