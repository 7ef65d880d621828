/*
 * Read-only adapter over a LocationSample for the fusion provider. Each getter forwards to the
 * wrapped sample, provider and extras are never returned as null, and the floor type is worked out
 * from the extras on every call.
 */
package app.beacon;

import android.os.Bundle;

/**
 * A PDR/indoor position as the fusion provider consumes it: the sample's values plus the floor
 * type, 1 when the sample names a floor (extra "floor_id") and 0 otherwise.
 */
public final class FusedLocation {
    private final LocationSample sample;

    public FusedLocation(LocationSample sample) {
        this.sample = sample;
    }

    public long getTime() {
        return sample.getTime();
    }

    public double getLatitude() {
        return sample.getLatitude();
    }

    public double getLongitude() {
        return sample.getLongitude();
    }

    public double getAltitude() {
        return sample.getAltitude();
    }

    public float getAccuracy() {
        return sample.getAccuracy();
    }

    public float getSpeed() {
        return sample.getSpeed();
    }

    public float getBearing() {
        return sample.getBearing();
    }

    public float getVerticalAccuracy() {
        return sample.getVerticalAccuracy();
    }

    public float getSpeedAccuracy() {
        return sample.getSpeedAccuracy();
    }

    public String getProvider() {
        String provider = sample.getProvider();
        // A null provider is replaced so that callers never receive null.
        return provider == null ? "" : provider;
    }

    public Bundle getExtras() {
        Bundle extras = sample.getExtras();
        // When the sample has no extras, a fresh empty Bundle is returned; it is not stored on the
        // sample, so edits to it are lost.
        return extras == null ? new Bundle() : extras;
    }

    public int getFloorType() {
        Bundle extras = sample.getExtras();
        // A floor_id extra that is absent or not a String makes getString return null, which gives
        // 0.
        return extras != null && extras.getString("floor_id") != null ? 1 : 0;
    }
}
