/*
 * Plain mutable holder for one DR result; the constructor takes latitude, longitude, time in ms,
 * speed, accuracy and bearing, an order that differs from the field order.
 */
package app.beacon;

public final class DrResult {
    public long timeMillis;
    public double latitude;
    public double longitude;
    public double bearing;
    public double speed;
    public double accuracy;

    public DrResult(final double lat, final double lng, final long timeMillis, final double speed, final double accuracy, final double bearing) {
        this.latitude = lat;
        this.longitude = lng;
        this.timeMillis = timeMillis;
        this.speed = speed;
        this.accuracy = accuracy;
        this.bearing = bearing;
    }
}
