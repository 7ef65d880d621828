// Stand-in for the Tencent location SDK's TencentLocationListener (a device's callback). Written from its callers; the GNSS/NMEA callbacks
// have empty defaults because some implementers leave them out.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);

    default void onGnssInfoChanged(Object gnssInfo) {
    }

    default void onNmeaMsgChanged(String nmea) {
    }
}
