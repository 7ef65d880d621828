/*
 * Supplies the camera with the last known location as a two-element array, latitude first and
 * longitude second.
 */
package com.tencent.routebase.errorreport.other;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.jasmine.camera.api.LocationProvider;
import com.tencent.map.geolocation.TencentLocation;

public class CameraLocationProvider implements LocationProvider {


    @Override
    public double[] getLocation() {
        TencentLocation loc = EasyEarnLocationManager.getInstance().getLastLocation();
        // Falls back to 0, 0 when no location fix is available yet.
        double[] latlng = {0, 0};
        if (loc != null) {
            latlng[0] = loc.getLatitude();
            latlng[1] = loc.getLongitude();
        }
        return latlng;
    }
}
