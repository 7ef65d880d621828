/*
 * Immutable activity-recognition result (time, position, type, confidence) with a locale-fixed
 * text form for logs.
 */
package app.beacon;

import java.util.Locale;

/**
 * An activity-recognition result as handed to the indoor PDR.
 */
public final class ArDataInfo {
    public final long timestamp;
    public final double latitude;
    public final double longitude;
    public final int type;
    public final double confidence;

    public ArDataInfo(long timestamp, double latitude, double longitude, int type, double confidence) {
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
        this.confidence = confidence;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "ArDataInfo{t=%d,lat=%.6f,lng=%.6f,type=%d,conf=%.2f}",
                timestamp, latitude, longitude, type, confidence);
    }
}
