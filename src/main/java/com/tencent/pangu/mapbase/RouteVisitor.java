/*
 * Read-only view of one car route from RoutePlanVisitor.getRoute, where length, ETA, fee, shape,
 * guidance segments, limits and traffic zones are all read through native getters and released by
 * nativeDelete.
 */
package com.tencent.pangu.mapbase;

import com.tencent.pangu.mapbase.common.GeoCoordinate;
import com.tencent.pangu.mapbase.common.GuidanceSegment;
import com.tencent.pangu.mapbase.common.LimitRange;
import com.tencent.pangu.mapbase.common.RouteEvent;
import com.tencent.pangu.mapbase.common.RouteLimit;

import java.util.ArrayList;

public class RouteVisitor extends NativeClassBase {
    public native int getLength();

    public native int getFirstEtaSeconds();

    public native String getRouteId();

    public native String getTag();

    public native String getTollText();

    public native int getFee();

    public native ArrayList<GeoCoordinate> getShapePoints();

    public native int getLightCount();

    public native ArrayList<GuidanceSegment> getGuidanceSegments();

    public native ArrayList<GeoCoordinate> getBoundary();

    public native ArrayList<LimitRange> getLimitRangeList();

    public native ArrayList<RouteEvent> getFirstTrafficZones();

    /**
     * Marked deprecated, so compilers warn on use; RoutePlanVisitor also has a getLimitInfo, which
     * returns a RoutePlanLimitInfo.
     */
    @Deprecated
    public native RouteLimit getLimitInfo();

    @Override
    protected native void nativeDelete();
}
