// Stand-in for the Tencent location SDK's TencentDirectionListener (a device's callback): the phone's heading. Written from its callers.
package com.tencent.map.geolocation;

public interface TencentDirectionListener {
    void onDirectionChange(double direction, int accuracy);
}
