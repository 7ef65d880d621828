/*
 * An immutable value built in one call. The alias getters return the same two fields: getCount,
 * getMode and getRouteIndex return type, and getProb and getPointOrder return confidence. They can
 * never disagree.
 */
package app.beacon;

import android.os.Bundle;

/**
 * One activity-recognition result: the recognised type (1 still, 2 walking, 3 in a vehicle,
 * 6 unknown) with its confidence, when and where it was made. Route consumers read the type as
 * mode or route index and the confidence as probability or point order.
 */
public final class NavPoint {
    public static final int TYPE_STILL = 1;
    public static final int TYPE_WALK = 2;
    public static final int TYPE_VEHICLE = 3;
    public static final int TYPE_UNKNOWN = 6;

    private final long time;
    private final double latitude;
    private final double longitude;
    private final int type;
    private final double confidence;
    private final Bundle extras;

    public NavPoint(long time, double latitude, double longitude, int type, double confidence, Bundle extras) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
        this.confidence = confidence;
        // extras is stored and returned as the same reference, so a change made through either
        // holder shows in the other.
        this.extras = extras;
    }

    public long getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return type;
    }

    public int getMode() {
        return type;
    }

    public int getRouteIndex() {
        return type;
    }

    public double getConfidence() {
        return confidence;
    }

    public double getProb() {
        return confidence;
    }

    public double getPointOrder() {
        return confidence;
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        // Leaves out the position and extras; only time, type and confidence are printed.
        return "NavPoint{t=" + time + ",type=" + type + ",conf=" + confidence + "}";
    }
}
