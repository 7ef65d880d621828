/*
 * Immutable record of one storey change, passed to FloorListener; the floor change is derived from
 * the two relative floor numbers.
 */
package app.beacon;

/**
 * A detected change of storey: the relative floor before and after (0 is the floor where the
 * detector started) and the height change in metres that caused it.
 */
public final class FloorEvent {
    public final long timestamp;
    public final int fromFloor;
    public final int toFloor;
    public final double heightChange;

    public FloorEvent(long timestamp, int fromFloor, int toFloor, double heightChange) {
        this.timestamp = timestamp;
        this.fromFloor = fromFloor;
        this.toFloor = toFloor;
        this.heightChange = heightChange;
    }

    /**
     * Floors moved: positive up, negative down.
     */
    public int getFloorChange() {
        // Example: fromFloor 2 and toFloor -1 give -3, three floors down.
        return toFloor - fromFloor;
    }

    @Override
    public String toString() {
        return "FloorEvent{t=" + timestamp + ", from=" + fromFloor + ", to=" + toFloor + ", dh=" + heightChange + "}";
    }
}
