/*
 * Holds its own copy of a Location plus building, floor, type and an extras bundle; the getters
 * read straight from that copy. Builder2 starts from a copy of base when one is given, then
 * applies its own provider, source, accuracies and location type on top. setLocation replaces the
 * copy and picks up a Wi-Fi count from the fix's extras.
 */
package app.beacon;

import android.location.Location;
import android.os.Bundle;

/**
 * An indoor location result: the fix, where it came from, the building/floor it is in, and
 * extras (steps, PDR direction ...). Builder2 makes one on the base of an earlier result, taking
 * over its building, floor and extras.
 */
public final class IndoorLocator {
    /**
     * Result used when building a real one fails.
     */
    public static final IndoorLocator fallback = new IndoorLocator();

    /**
     * Building, floor and location type of the result.
     */
    public static final class IndoorInfo {
        public String buildingId;
        public String floorId;
        public int locType;
    }

    public static final class Builder2 {
        public IndoorLocator base;
        public String provider;
        public String sourceProvider;
        public float speedAccuracy;
        public float verticalAccuracy;
        public int locType;

        /**
         * Without base the result starts from an empty network Location.
         */
        public IndoorLocator build() {
            IndoorLocator locator = new IndoorLocator();
            if (base != null) {
                locator.location = new Location(base.location);
                locator.indoorInfo.buildingId = base.indoorInfo.buildingId;
                locator.indoorInfo.floorId = base.indoorInfo.floorId;
                locator.indoorInfo.locType = base.indoorInfo.locType;
                locator.extra.putAll(base.extra);
                locator.wifiCount = base.wifiCount;
            }
            // A non-null provider replaces the provider of the copied or fresh Location.
            if (provider != null) {
                locator.location.setProvider(provider);
            }
            // source defaults to network, not to the source of base.
            locator.source = sourceProvider == null ? "network" : sourceProvider;
            // These overwrite same-named values copied from base, and are written even when left
            // at 0.
            locator.extra.putFloat("speed_accuracy", speedAccuracy);
            locator.extra.putFloat("vertical_accuracy", verticalAccuracy);
            // The builder's locType always replaces the one copied from base, even a default 0.
            locator.indoorInfo.locType = locType;
            return locator;
        }
    }

    /**
     * setLocation replaces it; setPosition edits it in place.
     */
    private Location location = new Location("network");
    private final Bundle extra = new Bundle();
    public final IndoorInfo indoorInfo = new IndoorInfo();
    public String source = "network";
    private int wifiCount = 0;

    public void setLocation(Location location) {
        if (location != null) {
            this.location = new Location(location);
            if (location.getExtras() != null) {
                // wifi_count keeps the previous value when the new extras lack it; a null location
                // changes nothing.
                wifiCount = location.getExtras().getInt("wifi_count", wifiCount);
            }
        }
    }

    public void setPosition(double latitude, double longitude) {
        location.setLatitude(latitude);
        location.setLongitude(longitude);
    }

    /**
     * The live bundle, not a copy, so changes made through it are kept.
     */
    public Bundle getExtra() {
        return extra;
    }

    public String getIndoorBuildingId() {
        return indoorInfo.buildingId;
    }

    public String getIndoorBuildingFloor() {
        return indoorInfo.floorId;
    }

    public int getIndoorLocationType() {
        return indoorInfo.locType;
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

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    public float getSpeed() {
        return location.getSpeed();
    }

    public float getBearing() {
        return location.getBearing();
    }

    public String getProvider() {
        return location.getProvider();
    }

    public int getWifiCount() {
        return wifiCount;
    }

    @Override
    public String toString() {
        return "IndoorLocator{" + source + "," + location.getLatitude() + "," + location.getLongitude() + ","
                + location.getAccuracy() + "," + indoorInfo.buildingId + "," + indoorInfo.floorId + "}";
    }
}
