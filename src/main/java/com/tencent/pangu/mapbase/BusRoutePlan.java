/*
 * Parses a bus route response buffer in native code and hands out its routes by id.
 * createWithBusRouteRsp builds an instance, parses into it, and returns it only when parsing
 * succeeds.
 */
package com.tencent.pangu.mapbase;

import java.util.ArrayList;

public class BusRoutePlan extends NativeClassBase {
    /**
     * data.length supplies the length, so a null array throws NullPointerException; on a failed
     * parse the new object is dropped and null is returned.
     */
    public static BusRoutePlan createWithBusRouteRsp(byte[] data, boolean xwj, int routeForWhat) {
        BusRoutePlan routePlan = new BusRoutePlan();
        boolean result = routePlan.parseBusRouteRsp(data, data.length, xwj, routeForWhat);
        if (result == true) {
            return routePlan;
        }
        return null;
    }

    @Override
    protected native void nativeNew();

    @Override
    protected native void nativeDelete();

    public native boolean parseBusRouteRsp(byte[] data, int len, boolean xwj, int routeForWhat);


    public native ArrayList<String> getRouteIdList();

    public native BusRoute getRoute(String routeId);

    public native void setRouteForWhat(int routeForWhat);

    public native int getRouteForWhat();
}
