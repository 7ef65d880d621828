/*
 * Java view of one bus route whose data lives in native code; every query is a native method, and
 * the private constructor leaves BusRoutePlan.getRoute as the shown way to get one.
 */
package com.tencent.pangu.mapbase;

import com.tencent.pangu.mapbase.common.GeoCoordinate;

import java.util.ArrayList;

public class BusRoute extends NativeClassBase {
    private BusRoute() {
    }

    public native ArrayList<GeoCoordinate> getShapePoints(String[] nextRouteId);

    public native int getMatchIndexFromSubStart(
            int posIndex, String[] nexRouteId);

    public native int getPassedTranPointCount(
            int maxPassedCount, int maxTryCount);

    public native ArrayList<GeoCoordinate> getIntervalShapePointById(String routeId);

    @Override
    protected native void nativeDelete();
}
