/*
 * Sorts an Android Location into genuine or suspect through the chain of checks in detectMock,
 * which returns the code of the first check that fails. Provider state comes first, then the fix's
 * own fields in isFixValid. Next come timing checks against the NMEA and satellite times kept by
 * GpsProvider. Last come distance checks against lastLocation and GpsProvider.lastGnssLoc. Callers
 * set isIndoor, lastIndoorTime and lastLocation, and detectMock only reads them.
 */
package app.beacon;

import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

public final class MockLocationDetector {

    private DeviceContext deviceContext;
    public Location lastLocation;
    public volatile boolean isIndoor = true;
    public volatile long lastIndoorTime = 0L;

    public MockLocationDetector(DeviceContext ctx) {
        this.deviceContext = ctx;
        // A new Location has time 0, so the jump check in detectMock skips it until a caller
        // replaces it.
        this.lastLocation = new Location(LocationManager.GPS_PROVIDER);
    }

    /**
     * Fails a fix whose elapsed-realtime timestamp is zero; an exception while reading it is only
     * logged. With the mock-app check on, a fix whose speed and bearing are both exactly 0 also
     * fails.
     */
    private boolean isFixValid(Location lastLocation) {
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                if (lastLocation.getElapsedRealtimeNanos() == 0L) {
                    Logger2.logWithLevel(4, "FLocprocess", "location ElapsedRealtimeNanos = 0 ", null);
                    return false;
                }
            } catch (Throwable e) {
                Logger2.logThrowable("FLocprocess", "isComplete: ", e);
            }
        }
        if (!deviceContext.config.mockAppCheckEnabled || lastLocation.getSpeed() != 0.0f || lastLocation.getBearing() != 0.0f) {
            return true;
        }
        Logger2.logMessage("FLocprocess", "mockapp fake,location speed bearing is 0");
        return false;
    }

    /**
     * Returns 0 if the fix looks genuine, 1 for a mock provider or incomplete fix,
     * 2 for missing NMEA/measurement data, 3 for a large jump from the last location
     * and 4 for a fix far from the last GNSS location.
     */
    public final int detectMock(Location location) {
        // An exception in these provider checks is logged and falls through to the later checks
        // rather than flagging the fix.
        try {

            if (!deviceContext.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Logger2.logEvent("G", "Mock:4");
                return 1;
            }

            if (Build.VERSION.SDK_INT >= 18 && location.isFromMockProvider()) {
                Logger2.logEvent("G", "Mock:4");
                return 1;
            }

        } catch (Throwable e) {
            Logger2.logThrowable("FLocprocess", "", e);
        }
        if (isFixValid(location)) {
            // lastIndoorTime is compared with wall-clock time, so this branch needs more than 120
            // s since it was last set.
            if (!this.isIndoor && deviceContext.config.mockAppCheckEnabled && System.currentTimeMillis() - this.lastIndoorTime > 120000) {
                Logger2.logEvent("G", "Mock:5");
                Logger2.logMessage("FLocprocess", "indoor,but has location,mock!!,code :5");
                return 2;
            } else if (!hasHuaweiNetInsert(location) && !this.isIndoor && location.getTime() - GpsProvider.lastNmeaTime >= 15000) {
                Logger2.logMessage("FLocprocess", "indoor,and no nmea, mock!!");
                return 2;
            } else if (!hasHuaweiNetInsert(location) && location.getTime() - GpsProvider.lastNmeaTime >= 15000 && location.getTime() - GpsProvider.lastSatelliteTime >= 15000) {
                Logger2.logMessage("FLocprocess", "no measurement and no nmea, mock!!");
                return 2;
            } else {
                // Only a lastLocation from the last 30 s counts. A jump of more than 100 m returns
                // 3 when isIndoor is false; otherwise it falls through.
                if (this.lastLocation != null && this.lastLocation.getTime() != 0 && System.currentTimeMillis() - this.lastLocation.getTime() < 30000) {
                    float distance = location.distanceTo(this.lastLocation);
                    if (distance > 100.0f) {
                        Logger2.logMessage("FLocprocess", "Distance:" + distance);
                        if (!this.isIndoor) {
                            Logger2.logEvent("G", "D:6:" + distance);
                            Logger2.logWithLevel(4, "FLocprocess", "location mock code :6", null);
                            return 3;
                        }
                    }
                }
                Location gnssLocation = GpsProvider.lastGnssLoc;
                if (gnssLocation == null) {
                    return 0;
                }
                float gnssDistance = location.distanceTo(gnssLocation);
                long timeFromLast = System.currentTimeMillis() - gnssLocation.getTime();
                Logger2.logWithLevel(4, "FLocprocess", "dis: " + gnssDistance + ", timeFromLast: " + timeFromLast, null);
                // With accuracies of 20 and 30, a gap of up to 550 m passes; beyond that, 4 is
                // returned only if the GNSS fix is under 5 s old.
                if (gnssDistance <= gnssLocation.getAccuracy() + 500.0f + location.getAccuracy() || System.currentTimeMillis() - gnssLocation.getTime() >= 5000) {
                    return 0;
                }
                Logger2.logWithLevel(4, "FLocprocess", "isFarFromGnss, dis: " + gnssDistance, null);
                return 4;
            }
        } else {
            Logger2.logEvent("G", "Mock:4");
            Logger2.logWithLevel(4, "FLocprocess", "location mock code :4", null);
            return 1;
        }
    }

    private static boolean hasHuaweiNetInsert(Location location) {
        if (location.getExtras() != null) {
            int extraSourceType = location.getExtras().getInt("SourceType", 0);
            // A missing SourceType extra reads as 0, so the check returns false.
            int i = extraSourceType & 128;
            if (i == 128) {
                Logger2.logEvent("G", "HuaWei net insert , SourceType:" + extraSourceType);
                return true;
            }
        }
        return false;
    }
}
