/*
 * A singleton holding two atomic counters that any thread may increase; flush reads and resets
 * them.
 */
package app.beacon;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts requests and events for the statistics record.
 */
public final class StatsReporter {
    private static final StatsReporter instance = new StatsReporter();

    private final AtomicInteger requests = new AtomicInteger();
    private final AtomicInteger events = new AtomicInteger();

    private StatsReporter() {
    }

    public static StatsReporter getInstance() {
        return instance;
    }

    public void recordEvent(int event) {
        events.incrementAndGet();
    }

    public void onRequestStart() {
        requests.incrementAndGet();
    }

    /**
     * Writes the counts to the record stream and starts counting again.
     */
    public void flush() {
        // getAndSet reads and zeroes each counter in one step, so a count added during flush lands
        // in this record or the next, never both; nothing is recorded when both counts are zero.
        int r = requests.getAndSet(0);
        int e = events.getAndSet(0);
        if (r != 0 || e != 0) {
            ErrorFormatter.record("STAT", r + "," + e);
        }
    }
}
