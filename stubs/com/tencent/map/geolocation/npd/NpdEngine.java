// Stand-in for the Tencent location SDK's NpdEngine (a device's helper): the navigation-data engine's life-cycle switches. Written from its callers.
package com.tencent.map.geolocation.npd;

public class NpdEngine {
    private volatile boolean started;
    private volatile boolean npdDestroy;

    public void init() {
        started = true;
    }

    public void setNpdDestroy(boolean destroy) {
        npdDestroy = destroy;
    }

    public void destroy() {
        started = false;
    }
}
