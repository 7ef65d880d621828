/*
 * Holds walking route plans that native code parses from a response buffer in one of two formats,
 * each with its own parser and factory. Both factories create an instance, parse the whole array
 * and return it, or return null when the native parser reports failure; routes are then fetched by
 * id.
 */
package com.tencent.pangu.mapbase;

import java.util.ArrayList;

public class GreenTravelRoutePlan extends NativeClassBase {
    public static GreenTravelRoutePlan createWithWalkRouteRsp(byte[] data, boolean xwj, int routeForWhat) {
        GreenTravelRoutePlan routePlan = new GreenTravelRoutePlan();
        boolean result = routePlan.parseWalkRouteRsp(data, data.length, xwj, routeForWhat);
        if (result == true) {
            return routePlan;
        }
        return null;
    }

    /**
     * Same flow as createWithWalkRouteRsp but with the Tmap parser; a null data array throws
     * before parsing starts.
     */
    public static GreenTravelRoutePlan createWithTmapWalkRouteRsp(byte[] data, boolean xwj, int routeForWhat) {
        GreenTravelRoutePlan routePlan = new GreenTravelRoutePlan();
        boolean result = routePlan.parseTmapWalkRouteRsp(data, data.length, xwj, routeForWhat);
        if (result == true) {
            return routePlan;
        }
        return null;
    }

    @Override
    protected native void nativeNew();

    @Override
    protected native void nativeDelete();

    public native boolean parseWalkRouteRsp(byte[] data, int len, boolean xwj, int routeForWhat);

    public native boolean parseTmapWalkRouteRsp(byte[] data, int len, boolean xwj, int routeForWhat);

    public native ArrayList<String> getRouteIdList();

    public native GreenTravelRoute getRoute(String routeId);

    public native void setRouteForWhat(int routeForWhat);

    public native int getRouteForWhat();
}
