package app.beacon;

import android.location.Location;

/**
 * Receives every location and, while dispatch is on, status changes.
 */
public interface LocationObserver
  {
    /**
     *
     * @param location
     *            The location class
     */
    void onLocation(Location location);

    /**
     *
     * @param provider
     *            The location provider
     */
    void onStatus(String provider);
}
