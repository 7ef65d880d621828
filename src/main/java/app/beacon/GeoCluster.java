/*
 * Groups GPS points into a cluster and derives its center as a weighted average of the points,
 * favouring accurate and recent ones. Callers fill the public points list and set center
 * themselves. isNearCenter accepts any point until center is set, and clear resets both.
 */
package app.beacon;

import java.util.LinkedList;

public final class GeoCluster {
    private static final double K_DECAY = 0.0003;

    public LinkedList<GpsPoint2> points = new LinkedList<GpsPoint2>();
    public GpsPoint2 center = null;

    /**
     * Takes the diagonal of the points' latitude/longitude bounding box, corner to corner, so the
     * cluster passes only if that span is at most 5.0 in CoordinateConverter.distance units.
     */
    public final boolean isCompact() {
        double maxLat = -Double.MAX_VALUE, minLat = Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE, minLng = Double.MAX_VALUE;
        for (GpsPoint2 p : this.points) {
            maxLat = p.latitude > maxLat ? p.latitude : maxLat;
            minLat = p.latitude < minLat ? p.latitude : minLat;
            maxLng = p.longitude > maxLng ? p.longitude : maxLng;
            minLng = p.longitude < minLng ? p.longitude : minLng;
        }
        return CoordinateConverter.distance(maxLat, maxLng, minLat, minLng) <= 5.0;
    }

    public final boolean isNearCenter(GpsPoint2 point) {
        if (this.center == null) {
            return true;
        }
        return CoordinateConverter.distance(point.latitude, point.longitude, this.center.latitude, this.center.longitude) < 5.0;
    }

    /**
     * Throws NoSuchElementException on an empty list, since getLast runs first; the result keeps
     * the newest point's accuracy, time and motion fields.
     */
    public final GpsPoint2 computeCenter() {
        GpsPoint2 last = this.points.getLast();
        long eventTimestamp = last.time;
        double weightSum = 0.0;
        for (GpsPoint2 p : this.points) {
            double accuracy = p.accuracy <= 0.0 ? 1.0 : p.accuracy;
            // A point with accuracy 10 recorded 1000 time units before the newest gets 0.1 *
            // exp(-0.3), about 0.074.
            double weight = (1.0 / accuracy) * Math.exp(-K_DECAY * (eventTimestamp - p.time));
            weightSum += weight;
        }
        double lat = 0.0, lng = 0.0;
        for (GpsPoint2 p : this.points) {
            double accuracy = p.accuracy <= 0.0 ? 1.0 : p.accuracy;
            double weight = (1.0 / accuracy) * Math.exp(-K_DECAY * (eventTimestamp - p.time));
            double normalizedWeight = weight / weightSum;
            lat += p.latitude * normalizedWeight;
            lng += p.longitude * normalizedWeight;
        }
        return new GpsPoint2(lat, lng, last.accuracy, last.time, last.altitude, last.speed, last.bearing);
    }

    public final void clear() {
        this.points.clear();
        this.center = null;
    }
}
