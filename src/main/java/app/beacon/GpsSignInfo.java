package app.beacon;

/**
 * Plain holder of GNSS signal info.
 */
public final class GpsSignInfo {
    public long timestamp;
    public String source;
    public int signalLevel;
    public int visibleCount;
    public int inUseCount;
    public int trackedCount;

    public GpsSignInfo() {
    }

    public GpsSignInfo(long timestamp, String source) {
        this.timestamp = timestamp;
        this.source = source;
        // -1000 is the signal level when none is known.
        this.signalLevel = -1000;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "gpsSignInfo:" + this.timestamp + "," + this.source;
    }
}
