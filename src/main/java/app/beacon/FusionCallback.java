package app.beacon;

import android.location.Location;

/**
 * Receives fused locations and AR data from FusionProvider.
 */
public interface FusionCallback {
    void onLocation(Location location, int floorType);
    void onArDataInfo(ArDataInfo arDataInfo);
}
