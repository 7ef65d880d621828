// Stand-in for the Tencent location SDK's TencentNaviDirectionListener (a device's callback): sensor, GPS and fused navigation headings. Written from its callers.
package com.tencent.map.geolocation;

public interface TencentNaviDirectionListener {
    void onSensorDirectionChange(double direction, int accuracy);

    void onGpsBearingChange(double bearing, int accuracy);

    void onNaviDirectionChange(double direction, int accuracy, String provider);
}
