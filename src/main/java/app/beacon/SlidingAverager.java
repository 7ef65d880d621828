/*
 * Keeps a 25-slot circular window per axis for three axes and publishes each axis mean in
 * averages, updated from a running sum. The first call fills the window with that sample. Each
 * call also stores the sample's squared magnitude per slot in sums. values needs three entries:
 * the first call reads three, and later calls read one per entry against three history rows.
 */
package app.beacon;

import java.util.Arrays;

public final class SlidingAverager {
    private double[][] history = new double[3][25];
    private double[] sums = new double[25];
    public double[] averages = new double[3];
    private double[] lastSums = new double[3];
    private int head = 0;
    private int index = 0;
    private boolean filled = false;

    public SlidingAverager() {
    }

    public final void addSamples(float[] values) {
        double energy = 0.0D;

        int i;
        for (i = 0; i < values.length; ++i) {
            energy += values[i] * values[i];
        }

        if (!filled) {
            for (i = 0; i < history.length; ++i) {
                Arrays.fill(history[i], (double) values[i]);
                lastSums[i] = values[i] * history[i].length;
                averages[i] = values[i];
            }

            Arrays.fill(sums, energy);
            filled = true;
        } else {
            for (i = 0; i < values.length; ++i) {
                // Removes the outgoing slot before overwriting it and then adds the new value. For
                // example, if the window is all 1.0 (sum 25), adding 26 gives a sum of 50 and an
                // average of 2.0.
                lastSums[i] -= history[i][index];
                history[i][index] = values[i];
                lastSums[i] += history[i][index];
                averages[i] = lastSums[i] / (double) history[i].length;
            }

            sums[index] = energy;
        }

        ++index;
        // Wraps to 0 after slot 24.
        index %= history[0].length;
    }
}
