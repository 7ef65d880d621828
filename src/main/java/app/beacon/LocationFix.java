/*
 * Wraps a private copy of a Location whose getters read through to it. The builder fixes the raw
 * reply and status. setLocation swaps in a new copy and refreshes direction, angular rate,
 * acceleration and fusion provider from its extras.
 */
package app.beacon;

import android.location.Location;
import android.os.Bundle;

import com.tencent.map.geolocation.TencentMotion;

/**
 * A location result of the location core: the fix and what the core knows about it (raw reply,
 * status, direction, motion, GPS quality, indoor/outdoor state). Made with Builder2; the fix is
 * attached with setLocation.
 */
public final class LocationFix {
    /**
     * Starts as an empty network Location, so getters called before setLocation return its
     * defaults.
     */
    private Location location = new Location("network");
    private final String rawData;
    private final int status;
    /**
     * Wall-clock time of the latest setLocation with a non-null fix, 0 before that; unlike
     * getTime, it is not the fix's own time.
     */
    public long callbackTime;
    private double direction = 0.0d;
    private float deltaAngle = 0.0f;
    private float deltaSpeed = 0.0f;
    private TencentMotion motion;
    private int gpsQuality = 0;
    private int inOutStatus = -1;
    /**
     * Empty rather than null when no fix has supplied fusion_provider.
     */
    private String fusionProvider = "";

    /**
     * Private; instances come only from Builder2.build.
     */
    private LocationFix(String rawData, int status) {
        this.rawData = rawData;
        this.status = status;
    }

    public static final class Builder2 {
        public String rawData;
        public int status;

        /**
         * Each build makes a new result with the builder's current raw data and status.
         */
        public LocationFix build() {
            return new LocationFix(rawData, status);
        }
    }

    public void setLocation(Location location) {
        if (location != null) {
            this.location = new Location(location);
            this.callbackTime = System.currentTimeMillis();
            Bundle extras = location.getExtras();
            if (extras != null) {
                // Keys missing from the extras keep their previous values, so a later fix without
                // them leaves these untouched. A null location leaves everything as it was,
                // callbackTime included.
                direction = extras.getDouble("direction", direction);
                deltaAngle = extras.getFloat("angularrate", deltaAngle);
                deltaSpeed = extras.getFloat("acceleration", deltaSpeed);
                fusionProvider = extras.getString("fusion_provider", fusionProvider);
            }
        }
    }

    public long getTime() {
        return location.getTime();
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public float getBearing() {
        return location.getBearing();
    }

    public float getSpeed() {
        return location.getSpeed();
    }

    public String getProvider() {
        return location.getProvider();
    }

    public double getDirection() {
        return direction;
    }

    public float getDeltaAngle() {
        return deltaAngle;
    }

    public float getDeltaSpeed() {
        return deltaSpeed;
    }

    /**
     * 1 when the fix came from a mock provider.
     */
    public int isMockGps() {
        // Reads the platform mock flag of the held copy.
        return location.isFromMockProvider() ? 1 : 0;
    }

    public String getFusionProvider() {
        return fusionProvider;
    }

    public TencentMotion getMotion() {
        return motion;
    }

    public int getGpsQuality() {
        return gpsQuality;
    }

    public int getInOutStatus() {
        return inOutStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getRawData() {
        return rawData;
    }
}
