// Stand-in for the Tencent location SDK's TencentRouteMatcher (a device's route matcher): hands every call on to the tree's own engine,
// app.beacon.RouteMatcherProxy. Written from its callers.
package com.tencent.map.geolocation.routematch;

import android.content.Context;
import android.os.Looper;

import app.beacon.RouteMatcherProxy;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.routematch.api.PosMatchResultListener;
import com.tencent.map.geolocation.routematch.bean.init.LocationConfig;

public final class TencentRouteMatcher {
    private static volatile TencentRouteMatcher sInstance;

    private final RouteMatcherProxy proxy = new RouteMatcherProxy();

    private TencentRouteMatcher() {
    }

    public static TencentRouteMatcher getInstance() {
        if (sInstance == null) {
            synchronized (TencentRouteMatcher.class) {
                if (sInstance == null) {
                    sInstance = new TencentRouteMatcher();
                }
            }
        }
        return sInstance;
    }

    /**
     * The two engine handles; {0, 0} when the native matcher gives none (its library is not
     * there), which callers read as "route matching is off".
     */
    public long[] init(Context context, LocationConfig config) {
        long[] handles = proxy.init2(context, config);
        return handles != null && handles.length >= 2 ? handles : new long[]{0L, 0L};
    }

    public static void setDebuggable(boolean debuggable, int level) {
        RouteMatcherProxy.setDebuggable2(debuggable, level);
    }

    public void setLogSwitch(boolean on, int level) {
        proxy.setLogSwitch2(on, level);
    }

    public void setNaviType(int naviType) {
        proxy.setNaviType2(naviType);
    }

    public void setRouteMode(int mode) {
        proxy.setRouteMode2(mode);
    }

    public void updateAppStatus(int status) {
        proxy.updateAppStatus2(status);
    }

    public void setTencentGeoLocation(TencentGeoLocation location) {
        proxy.setTencentGeoLocation2(location);
    }

    public void addMatchResultListener(PosMatchResultListener listener, Looper looper) {
        proxy.posMatchResult.addMatchResultListener(listener, looper);
    }

    public void removeMatchResultListener(PosMatchResultListener listener) {
        proxy.posMatchResult.removeMatchResultListener(listener);
    }

    public String getCachedLocationStream() {
        return proxy.getCachedLocationStream2();
    }

    public long getNPDHandler() {
        return proxy.getNPDHandler2();
    }

    public void destroy() {
        proxy.destroy2();
    }
}
