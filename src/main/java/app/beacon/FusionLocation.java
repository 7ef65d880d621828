/*
 * Immutable snapshot of one fused fix: the Location plus the counters, source and floor type at
 * the moment it was produced. The copy constructor lets a holder keep a snapshot that later
 * changes to the original Location cannot reach.
 */
package app.beacon;

import android.location.Location;

/**
 * A fused output fix: the location with the fix counters at the time it was made, its source
 * and floor type.
 */
public final class FusionLocation {
    /**
     * Channel the fix is attributed to.
     */
    public enum Source {
        NONE, GPS, VDR, WBDR, PDR
    }

    public final Location location;
    public final long time;
    public final int fixCount;
    public final int gpsFixCount;
    public final int vdrFixCount;
    public final Source source;
    public final int floorType;

    public FusionLocation(Location location, long time, int fixCount, int gpsFixCount, int vdrFixCount, Source source, int floorType) {
        this.location = location;
        this.time = time;
        this.fixCount = fixCount;
        this.gpsFixCount = gpsFixCount;
        this.vdrFixCount = vdrFixCount;
        this.source = source;
        this.floorType = floorType;
    }

    /**
     * A copy with its own Location object.
     */
    public FusionLocation(FusionLocation other) {
        // The Location copy constructor copies the fields into a new object, so the copy is
        // detached from the source's Location; a null location stays null.
        this(other.location == null ? null : new Location(other.location), other.time, other.fixCount,
                other.gpsFixCount, other.vdrFixCount, other.source, other.floorType);
    }

    @Override
    public String toString() {
        return "FusionLocation{" + source + "," + time + "," + location + "}";
    }
}
