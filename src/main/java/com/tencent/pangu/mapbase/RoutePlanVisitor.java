/*
 * Wraps a car route plan response that native code parses and then answers queries on, covering
 * the start, vias, yaw rules, destination, limits and each route as a RouteVisitor. Instances come
 * only from the two static factories, which choose the parser for a plain or Tmap response and
 * return null when parsing fails.
 */
package com.tencent.pangu.mapbase;

import com.tencent.pangu.mapbase.common.DestinationInfo;
import com.tencent.pangu.mapbase.common.GeoCoordinate;
import com.tencent.pangu.mapbase.common.RoutePlanLimitInfo;
import com.tencent.pangu.mapbase.common.RouteResultNode;

import java.util.ArrayList;

public class RoutePlanVisitor extends NativeClassBase {
    private RoutePlanVisitor() {
    }

    /**
     * data.length supplies the length, so a null array throws; a parse failure discards the new
     * object and yields null.
     */
    public static RoutePlanVisitor createWithCarRouteRsp(byte[] data, boolean xwj) {
        RoutePlanVisitor routePlan = new RoutePlanVisitor();
        boolean result = routePlan.parseCarRouteRsp(data, data.length, xwj);
        if (result == true) {
            return routePlan;
        }
        return null;
    }

    public static RoutePlanVisitor createWithTmapCarRouteRsp(byte[] data, boolean xwj) {
        RoutePlanVisitor routePlan = new RoutePlanVisitor();
        boolean result = routePlan.parseTmapCarRouteRsp(data, data.length, xwj);
        if (result == true) {
            return routePlan;
        }
        return null;
    }

    public native boolean parseCarRouteRsp(byte[] data, int len, boolean xwj);

    public native boolean parseTmapCarRouteRsp(byte[] data, int len, boolean xwj);

    /**
     * A third entry point that picks the format by isTmap instead of by method; neither factory
     * calls it.
     */
    public native boolean parse(byte[] data, int len, boolean isTmap);

    public native boolean isOnline();

    public native String getSessionId();

    public native RouteResultNode getStart();

    public native ArrayList<RouteResultNode> getViaList();

    public native boolean isForbiddenYawBoundary();
    public native boolean isRejectedYaw();
    public native ArrayList<GeoCoordinate> getForbiddenYawBoundaryPoints();

    public native ArrayList<String> getRouteIdList();

    public native int getRouteCount();

    public native RouteVisitor getRoute(String str);

    public native DestinationInfo getDestinationInfo();

    public native RoutePlanLimitInfo getLimitInfo();

    @Override
    protected native void nativeDelete();
}
