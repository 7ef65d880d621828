/*
 * Accumulates a running integral of timed samples. Callers feed addSample in time order and read
 * the total from getDistance.
 */
package app.beacon;

/**
 * Trapezoidal integral of a sampled rate over wall-clock time (milliseconds), e.g. the vertical
 * turn rate into a turned angle. Gaps over one second are not integrated, so a stalled sensor
 * does not add a jump.
 */
public final class DistanceIntegrator {
    private static final long MAX_GAP_MS = 1000L;

    private double distance = 0.0d;
    private long lastTime = 0L;
    private float lastValue = 0.0f;

    public final void addSample(float value, long timeMs) {
        // The first sample only sets the starting point and adds nothing.
        if (lastTime != 0L) {
            long dt = timeMs - lastTime;
            if (dt > 0L && dt <= MAX_GAP_MS) {
                // Adds one trapezoid in value-seconds. For example, samples 2.0 and 4.0 taken 500
                // ms apart add (2 + 4) * 0.5 * 500 / 1000 = 1.5.
                distance += (lastValue + value) * 0.5d * dt / 1000.0d;
            }
        }
        // The clock moves forward even when a gap was skipped, so integration resumes from this
        // sample instead of bridging the gap.
        lastTime = timeMs;
        lastValue = value;
    }

    public final double getDistance() {
        return distance;
    }
}
