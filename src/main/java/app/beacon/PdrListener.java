/*
 * Adapts PdrManagerImpl's LocationDataInfo callbacks for listeners that only implement
 * onFusedLocation, by wrapping each non-null info and dropping null ones.
 */
package app.beacon;

/**
 * Receives the indoor PDR positions of PdrManagerImpl. Implementations handle them as fused
 * locations; the manager hands each LocationDataInfo over as one.
 */
public interface PdrListener {
    void onFusedLocation(FusedLocation location);

    default void onPdrLocationChange(LocationDataInfo info) {
        if (info != null) {
            onFusedLocation(new FusedLocation(info));
        }
    }
}
