/*
 * Callback through which floor detection reports each storey change as a FloorEvent.
 */
package app.beacon;

/**
 * Receives storey changes from a pressure floor algorithm.
 */
public interface FloorListener {
    void onFloorSwitch(FloorEvent event);
}
