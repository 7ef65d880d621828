/*
 * Plain holder for a timestamp, a source label and four integer levels; only the two-argument
 * constructor sets signLevel, to -1000, and toString shows just the timestamp and source.
 */
package app.beacon;

public final class GpsSignInfo {
    public long timestamp;
    public String source;
    public int signLevel;
    public int primaryLevel;
    public int secondaryLevel;
    public int finalLevel;

    public GpsSignInfo() {
    }

    public GpsSignInfo(long timestamp, String source) {
        this.timestamp = timestamp;
        this.source = source;
        this.signLevel = -1000;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "gpsSignInfo:" + this.timestamp + "," + this.source;
    }
}
