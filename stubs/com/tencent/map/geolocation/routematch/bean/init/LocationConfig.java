// Stand-in for the Tencent location SDK's LocationConfig (a device's settings): what route matching is started with. Written from its callers.
package com.tencent.map.geolocation.routematch.bean.init;

public class LocationConfig {
    private LocationPreference locationPreference = new LocationPreference();
    private ResourceConfig resConfig = new ResourceConfig();

    public void setLocationPreference(LocationPreference locationPreference) {
        this.locationPreference = locationPreference;
    }

    public ResourceConfig getResConfig() {
        return resConfig;
    }

    public void setResConfig(ResourceConfig resConfig) {
        this.resConfig = resConfig;
    }
}
