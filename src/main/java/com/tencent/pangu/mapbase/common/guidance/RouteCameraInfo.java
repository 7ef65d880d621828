/*
 * Describes one camera along a route: its position, type, name, speed limit, id, broadcast flag,
 * priority, index and the length of a speed-zone section. equals and hashCode cover all nine
 * fields from API 19 on.
 */
package com.tencent.pangu.mapbase.common.guidance;

import android.os.Build;

import com.tencent.pangu.mapbase.common.RoutePos;

import java.util.Objects;

public class RouteCameraInfo {
    public RoutePos routePos;
    public int cameraType;
    public String name;
    public int speedKmph;
    public int id;
    public boolean isBroadcast;
    public int priority;
    public int index;
    //区间测速的长度
    public int speedZoneLimitLength;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // java.util.Objects is used below, so older devices get Object's identity equality and
        // hash instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return super.equals(o);
        }
        RouteCameraInfo that = (RouteCameraInfo) o;
        // Primitives are checked first, so a mismatch exits before the null-tolerant
        // Objects.equals calls on routePos and name.
        return cameraType == that.cameraType
                && speedKmph == that.speedKmph
                && id == that.id
                && isBroadcast == that.isBroadcast
                && priority == that.priority
                && index == that.index
                && speedZoneLimitLength == that.speedZoneLimitLength
                && Objects.equals(routePos, that.routePos)
                && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return super.hashCode();
        }
        return Objects.hash(routePos, cameraType, name, speedKmph, id, isBroadcast, priority, index, speedZoneLimitLength);
    }
}
