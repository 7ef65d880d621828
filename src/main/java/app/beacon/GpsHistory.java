/*
 * Holds GPS points in arrival order for DrEngine's handler, which caps the list at 30 and reads
 * its newest entry.
 */
package app.beacon;

import java.util.LinkedList;

/**
 * gps数据缓存。
 */

public class GpsHistory {

    private static final String TAG = GpsHistory.class.getSimpleName();
    LinkedList<GpsPoint2> points;

    public GpsHistory() {
        points = new LinkedList<>();
    }

    /**
     * Returns the newest point, or null for a null or empty list or if getLast throws.
     */
    static GpsPoint2 lastPoint(LinkedList<GpsPoint2> points) {
        if (null == points || points.size() == 0) {
            return null;
        }
        GpsPoint2 point;
        try {
            point = points.getLast();
        } catch (Exception e) {
            Logger2.error(TAG, "get last err", e);
            point = null;
        }
        return point;
    }
}
