/*
 * Receives integer status codes, and per-fix result codes with the location, from LocationTask.
 */
package com.tencent.easyearn.service.gps_manager;

import com.tencent.map.geolocation.TencentLocation;

public interface MyLocationChangeListener {
    public void onStatusChanged(int GpsStatus);
    public void onLocationResult(int errCode, TencentLocation location);
}
