/*
 * Gives the camera library the current device position as a latitude, longitude pair taken from
 * the shared location manager.
 */
package com.tencent.routebase.camerasupport;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.jasmine.camera.api.LocationProvider;
import com.tencent.map.geolocation.TencentLocation;

public class CameraLocationProvider implements LocationProvider {

    @Override
    public double[] getLocation() {
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // Without a fix, 0.0, 0.0 is returned rather than null.
        double[] res = new double[]{0.0D, 0.0D};
        if (location != null) {
            res[0] = location.getLatitude();
            res[1] = location.getLongitude();
        }
        return res;
    }
}
