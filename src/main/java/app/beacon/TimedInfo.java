/*
 * Base for timestamped data; the timestamp stays 0 until setTimestamp is called.
 */
package app.beacon;

public class TimedInfo {

    protected long timestamp;

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
