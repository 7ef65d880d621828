package com.tencent.easyearn.service.gps_manager;

import com.tencent.map.geolocation.TencentLocation;

/**
 * Receives the fixes that {@link GpsManager} hands on (older road screens: the record screens, the
 * road map and the review). Written for the build from its callers.
 */
public interface GpsListener {

    /** A new fix from the app's location manager. */
    void onTencentLocationChanged(TencentLocation tencentLocation);

    /** The location source's state changed (the app's location manager's state code). */
    default void onGpsStatusChanged(int status) {
    }
}
