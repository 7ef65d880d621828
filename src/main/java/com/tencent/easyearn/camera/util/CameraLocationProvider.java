/*
 * Supplies the camera library with the current position as a {latitude, longitude} array, taken
 * from EasyEarnLocationManager's latest TencentLocation.
 */
package com.tencent.easyearn.camera.util;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.jasmine.camera.api.LocationProvider;
import com.tencent.map.geolocation.TencentLocation;

public class CameraLocationProvider implements LocationProvider {

    @Override
    public double[] getLocation() {
        TencentLocation tencentLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // Stays {0, 0} when no current location is available, so callers always get a two-element
        // array.
        double[] latlng = new double[]{0, 0};
        if (tencentLocation != null) {
            latlng[0] = tencentLocation.getLatitude();
            latlng[1] = tencentLocation.getLongitude();
        }
        return latlng;
    }

}
