/*
 * A mutable cursor on a densified route. Every set also resets offset to the point index, so a
 * walk that advanced offset starts again from pointIndex.
 */
package app.beacon;

/**
 * A position on a densified route: segment index and point index within the segment.
 */
public final class RoutePosition {
    public int segmentIndex;
    public int pointIndex;
    /**
     * Point index as read by the path matcher's walks along the route.
     */
    public int offset;

    public RoutePosition(int segmentIndex, int pointIndex) {
        set(segmentIndex, pointIndex);
    }

    public void set(int segmentIndex, int pointIndex) {
        this.segmentIndex = segmentIndex;
        this.pointIndex = pointIndex;
        this.offset = pointIndex;
    }

    /**
     * Copies only the segment and point index; offset becomes other.pointIndex, not other.offset.
     */
    public void set(RoutePosition other) {
        set(other.segmentIndex, other.pointIndex);
    }

    @Override
    public String toString() {
        return "RoutePosition{" + segmentIndex + "," + pointIndex + "}";
    }
}
