/*
 * Gives read-only access to one engine location sample; implementations supply every value, and
 * the interface adds no behaviour of its own.
 */
package app.beacon;

import android.os.Bundle;

/**
 * Read access to a location sample of the engine.
 */
public interface LocationSample {
    long getTime();

    double getLatitude();

    double getLongitude();

    double getAltitude();

    float getAccuracy();

    float getSpeed();

    float getBearing();

    float getVerticalAccuracy();

    float getSpeedAccuracy();

    String getProvider();

    Bundle getExtras();

    int getSatelliteCount();
}
