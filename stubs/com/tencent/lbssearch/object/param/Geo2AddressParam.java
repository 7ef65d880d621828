// Stand-in for the Tencent location-search SDK's Geo2AddressParam (a service's request): reverse geocoding of a point. Written from its callers.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Geo2AddressParam {
    public static class PoiOptions {
        private int radius;
        private int policy;

        public PoiOptions setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public PoiOptions setPolicy(int policy) {
            this.policy = policy;
            return this;
        }
    }

    /**
     * These request values are only stored and never read here, since no request is built; the SDK
     * sends them with its reverse-geocoding query.
     */
    private final LatLng location;
    private boolean getPoi;
    private PoiOptions poiOptions;

    public Geo2AddressParam(LatLng location) {
        this.location = location;
    }

    public Geo2AddressParam getPoi(boolean getPoi) {
        this.getPoi = getPoi;
        return this;
    }

    public Geo2AddressParam setPoiOptions(PoiOptions poiOptions) {
        this.poiOptions = poiOptions;
        return this;
    }
}
