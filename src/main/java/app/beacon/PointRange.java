/*
 * A mutable result holder that a route walk fills through set, so one instance can be reused
 * across walks instead of allocating a new one each time.
 */
package app.beacon;

/**
 * End of a walk along a densified route: the segment and point reached and how many points were
 * actually walked.
 */
public final class PointRange {
    public int segmentIndex;
    public int pointIndex;
    public int count;

    /**
     * Delegates to set, so construction and reuse assign the three fields the same way.
     */
    public PointRange(int segmentIndex, int pointIndex, int count) {
        set(segmentIndex, pointIndex, count);
    }

    public void set(int segmentIndex, int pointIndex, int count) {
        this.segmentIndex = segmentIndex;
        this.pointIndex = pointIndex;
        this.count = count;
    }

    @Override
    public String toString() {
        return "PointRange{" + segmentIndex + "," + pointIndex + "," + count + "}";
    }
}
