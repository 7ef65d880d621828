/*
 * A plain mutable record whose coordinate aliases stay in step only through set; writing a field
 * directly updates just that field.
 */
package app.beacon;

import java.util.Locale;

/**
 * A position record of the engine. Bus and SDK code reads it as timeMs, latitude, longitude;
 * the route matchers and GPS checks as time, x, y or north, east in their planar frame. All
 * names are filled together by set and the constructor.
 */
public final class LocationData {
    /**
     * After set, timeMs and time always hold the same value.
     */
    public long timeMs;
    public long time;
    public int type;
    /**
     * Not touched by set or the constructor; only clear resets it to 0.
     */
    public int coorType;
    public double latitude;
    public double longitude;
    public double x;
    public double y;
    public double north;
    public double east;
    public double altitude;
    public double accuracy;
    public double speed;
    public double bearing;

    public LocationData() {
    }

    public LocationData(long time, int type, double latitude, double longitude, double altitude, double accuracy, double speed, double bearing) {
        set(time, type, latitude, longitude, altitude, accuracy, speed, bearing);
    }

    public void set(long time, int type, double latitude, double longitude, double altitude, double accuracy, double speed, double bearing) {
        this.timeMs = time;
        this.time = time;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.x = latitude;
        this.y = longitude;
        this.north = latitude;
        this.east = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.speed = speed;
        this.bearing = bearing;
    }

    /**
     * Zeroes every field, including coorType, which set leaves alone.
     */
    public void clear() {
        set(0L, 0, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d);
        coorType = 0;
    }

    public String describe() {
        // Locale.ENGLISH keeps the decimal point a dot on any device. Latitude and longitude get 7
        // decimals, altitude and accuracy 1, speed 2 and bearing 1.
        return String.format(Locale.ENGLISH, "%d,%d,%d,%.7f,%.7f,%.1f,%.1f,%.2f,%.1f",
                timeMs, type, coorType, latitude, longitude, altitude, accuracy, speed, bearing);
    }

    public String toLogString() {
        return describe();
    }

    @Override
    public String toString() {
        return "LocationData{" + describe() + "}";
    }
}
