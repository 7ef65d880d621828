/*
 * Extends RouteNode with a read-only route position and compares nodes by that position alone.
 */
package com.tencent.pangu.mapbase.common;

import android.os.Build;

import java.util.Objects;

public class RouteResultNode extends RouteNode {

    private RoutePos routePos;

    public RoutePos getRoutePos() {
        return routePos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Below API 19 the comparison defers to RouteNode's equals; from API 19 on only routePos
        // is compared, and inherited state takes no part.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return super.equals(o);
        }
        RouteResultNode that = (RouteResultNode) o;
        return Objects.equals(routePos, that.routePos);
    }

    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return super.hashCode();
        }
        return Objects.hash(routePos);
    }
}
