/*
 * Process-wide evaluator that records VDR activity while an evaluation runs. startEvaluation
 * creates a fresh StatusLog and VdrEvaluator, and stop discards them. onVdrLocation counts and
 * records fixes only while evaluating. StatusLog records AR types and VDR statuses only when they
 * change; the Tracker keeps whether status is 2 and the time of the last switch.
 */
package app.beacon;

import java.util.Locale;

/**
 * Evaluates VDR while it runs: records the VDR fixes and status changes, the AR types seen, and
 * tracks whether VDR is in an active dead-reckoning stretch (status 2).
 */
public final class AutoEvaluator {
    private static final AutoEvaluator instance = new AutoEvaluator();

    /**
     * Status and AR-type log of an evaluation.
     */
    public static final class StatusLog {
        /**
         * -1 acts as "nothing seen yet", so the first real value is always recorded.
         */
        private int lastArType = -1;
        private int lastVdrStatus = -1;

        public void onArType(int type) {
            if (type != lastArType) {
                lastArType = type;
                ErrorFormatter.record("EVA", "ar," + type);
            }
        }

        public void onVdrStatus(int status) {
            if (status != lastVdrStatus) {
                lastVdrStatus = status;
                ErrorFormatter.record("EVA", "status," + status);
            }
        }
    }

    /**
     * Whether VDR is in a dead-reckoning stretch, and since when.
     */
    public static final class Tracker {
        private volatile boolean active;
        private volatile long since;

        public boolean isActive() {
            return active;
        }

        /**
         * The time is taken only on a real change, so since is when the current state began, not
         * the time of the latest call.
         */
        void set(boolean active, long time) {
            if (active != this.active) {
                this.active = active;
                this.since = time;
            }
        }
    }

    /**
     * VDR side of an evaluation.
     */
    public static final class VdrEvaluator {
        public final Tracker tracker = new Tracker();
        private int fixes;

        public void onVdrStatus(long time, int status) {
            tracker.set(status == 2, time);
        }

        void onFix() {
            fixes++;
        }
    }

    public volatile StatusLog statusRecorder;
    public volatile VdrEvaluator vdrEvaluator;
    private volatile boolean evaluating = false;

    private AutoEvaluator() {
    }

    public static AutoEvaluator getInstance() {
        return instance;
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    /**
     * A second call while evaluating keeps the existing objects and their counts.
     */
    public synchronized void startEvaluation() {
        if (evaluating) {
            return;
        }
        statusRecorder = new StatusLog();
        vdrEvaluator = new VdrEvaluator();
        evaluating = true;
    }

    public synchronized void stop() {
        evaluating = false;
        statusRecorder = null;
        vdrEvaluator = null;
    }

    public void onVdrLocation(int source, long time, double latitude, double longitude, double altitude, float accuracy,
                              float speed, float bearing, int status) {
        // Read once into a local, so a concurrent stop cannot null it between the check and its
        // use.
        VdrEvaluator evaluator = vdrEvaluator;
        if (!evaluating || evaluator == null) {
            return;
        }
        evaluator.onFix();
        // One line per fix: source, time, coordinates to 7 decimals, altitude, accuracy, speed,
        // bearing, status.
        ErrorFormatter.record("EVA", String.format(Locale.ENGLISH, "vdr,%d,%d,%.7f,%.7f,%.1f,%.1f,%.2f,%.1f,%d",
                source, time, latitude, longitude, altitude, accuracy, speed, bearing, status));
    }
}
