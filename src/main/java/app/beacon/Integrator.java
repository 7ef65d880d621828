/*
 * Integrates a stream of timestamped values with Simpson's rule, adding one panel on every second
 * sample after the first; the latest gap, converted from nanoseconds to seconds, serves as the
 * step width, so even spacing is assumed.
 */
package app.beacon;

public final class Integrator {
    private boolean first = true;
    private long lastTime = 0L;
    private double[] history = new double[]{0.0D, 0.0D, 0.0D};
    private boolean toggle = false;
    public double integral = 0.0D;
    private double pending = 0.0D;

    public final void accumulate(float value, long timestamp) {
        // The first call only records the time; its value never enters history.
        if (first) {
            lastTime = timestamp;
            first = false;
        } else {
            history[2] = history[1];
            history[1] = history[0];
            history[0] = (double) value;
            // Simpson-Integration über jeweils zwei Intervalle
            if (toggle) {
                // (h/3)(f0 + 4f1 + f2) with h taken as only the latest gap, so the previous gap is
                // assumed to be the same length.
                integral += (history[0] + 4.0D * history[1] + history[2]) * (double) (timestamp - lastTime) / 1.0E9D / 3.0D;
            }

            toggle ^= true;
            lastTime = timestamp;
        }
    }
}
