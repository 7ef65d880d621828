/*
 * Implementers supply only onVdrLocation and onVdrStatus. Overriding a default method replaces its
 * forwarding, so the matching handler is then no longer reached through it.
 */
package app.beacon;

import android.location.Location;

/**
 * Receives vehicle-DR fixes and status changes. The provider reports through onLocationChanged
 * and onVdrStatusChanged, which forward to the listener's own handlers.
 */
public interface VdrListener {
    void onVdrLocation(Location location);

    void onVdrStatus(int status, String message);

    default void onLocationChanged(Location location) {
        onVdrLocation(location);
    }

    default void onVdrStatusChanged(int status, String message) {
        onVdrStatus(status, message);
    }
}
