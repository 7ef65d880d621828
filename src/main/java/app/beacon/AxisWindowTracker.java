/*
 * Keeps a circular window of the last 50 three-axis samples and derives three means per axis from
 * running sums: over the whole window (lastSample), over the newest 25 samples (longTerm) and over
 * the older 25 (shortTerm). The first addSample call seeds every slot with that sample, so the
 * other methods only carry meaning after at least one call. dominantAxis turns the whole-window
 * mean into a signed axis code with hysteresis. confidence scores the angle between the older-half
 * mean and the whole-window mean together with the spread of the window.
 */
package app.beacon;

import java.util.Arrays;

public final class AxisWindowTracker {
    /**
     * dominantAxis reads indices 0 to 2 directly, so this must stay 3.
     */
    private int dimension = 3;
    private int windowSize = 50;

    private double[][] history;
    private double[] energies;
    /**
     * Holds the mean of all 50 slots, not the raw last sample; dominantAxis and confidence both
     * read it.
     */
    private double[] lastSample;
    private double[] shortTerm;
    private double[] longTerm;
    private double[] sumVector;
    /**
     * Running sum of the newest 25 slots; sumVector minus this gives the sum of the older 25.
     */
    private double[] halfSum;
    /**
     * Signed axis code kept between calls: 0 before any axis leads, ±1 for x, ±2 for y, ±3 for z.
     */
    private int direction;
    /**
     * Slot the next sample overwrites, which is always the oldest one.
     */
    private int cursor;
    private boolean initialized;

    public AxisWindowTracker() {
        history = new double[dimension][windowSize];
        energies = new double[windowSize];
        lastSample = new double[dimension];
        shortTerm = new double[dimension];
        longTerm = new double[dimension];
        sumVector = new double[dimension];
        halfSum = new double[dimension];
        direction = 0;
        cursor = 0;
        initialized = false;
    }

    public final void addSample(float[] values) {
        if (values.length != dimension) {
            throw new IllegalArgumentException("Dimensions must agree.");
        } else {
            double energy = 0.0D;

            for (int i = 0; i < dimension; ++i) {
                // The squared magnitude is stored per slot in energies.
                energy += values[i] * values[i];
            }

            // The first sample fills the whole window, so all three means start equal to it and
            // the variances start at zero.
            if (!initialized) {
                for (int i = 0; i < dimension; ++i) {
                    Arrays.fill(history[i], values[i]);
                    sumVector[i] = values[i] * windowSize;
                    halfSum[i] = values[i] * windowSize / 2.0F;
                    lastSample[i] = values[i];
                    shortTerm[i] = values[i];
                    longTerm[i] = values[i];
                }

                Arrays.fill(energies, energy);
                initialized = true;
            } else {
                for (int i = 0; i < dimension; ++i) {
                    // The outgoing value must be subtracted before the slot is overwritten, or the
                    // running sum would lose it.
                    sumVector[i] = sumVector[i] - history[i][cursor];
                    // Slot (cursor + 25) % 50 holds the sample written 25 calls ago; dropping it
                    // and adding the new value keeps halfSum over the newest 25. For example, at
                    // cursor 3 it drops slot 28.
                    halfSum[i] = halfSum[i] - history[i][(windowSize / 2 + cursor) % windowSize];
                    history[i][cursor] = values[i];
                    sumVector[i] = sumVector[i] + history[i][cursor];
                    halfSum[i] = halfSum[i] + history[i][cursor];
                    lastSample[i] = sumVector[i] / (double) windowSize;
                    // Divides by 50 - 25 because sumVector - halfSum covers the older half.
                    shortTerm[i] = (sumVector[i] - halfSum[i]) / (double) (windowSize - windowSize / 2);
                    longTerm[i] = halfSum[i] / (double) (windowSize / 2);
                }

                energies[cursor] = energy;
            }

            ++cursor;
            cursor = cursor % windowSize;
        }
    }

    /**
     * Example: a mean of (3, 2, 0) on the first call gives 1; a later mean of (2, 3, 0) switches
     * to 2 because 9 > 1.2 × (4 + 0). Ties or an all-zero mean leave the code at 0 until one axis
     * strictly leads.
     */
    public final int dominantAxis() {
        double x2 = lastSample[0] * lastSample[0];
        double y2 = lastSample[1] * lastSample[1];
        double z2 = lastSample[2] * lastSample[2];

        if (direction == 0) {
            if (x2 > y2 && x2 > z2) {
                direction = (int) Math.signum(lastSample[0]);
            }

            if (y2 > x2 && y2 > z2) {
                direction = (int) Math.signum(lastSample[1]) << 1;
            }

            if (z2 > x2 && z2 > y2) {
                direction = (int) Math.signum(lastSample[2]) * 3;
            }
        } else {
            // Once an axis is held, another axis wins only if its square exceeds 1.2 times the sum
            // of the other two squares, which stops the code flickering between close axes.
            if (x2 > (y2 + z2) * 1.2) {
                direction = (int) Math.signum(lastSample[0]);
            }

            if (y2 > (x2 + z2) * 1.2) {
                direction = (int) Math.signum(lastSample[1]) << 1;
            }

            if (z2 > (x2 + y2) * 1.2) {
                direction = (int) Math.signum(lastSample[2]) * 3;
            }
        }

        return direction;
    }

    /**
     * The result is near 1 when the two means point the same way and the window is still, and it
     * drops as the angle and the spread grow.
     */
    public final double confidence() {
        double dot = Logger2.dot(shortTerm, lastSample);
        double n1 = Logger2.norm(shortTerm);
        double n2 = Logger2.norm(lastSample);
        double VINM = 0.0D;
        // A zero dot product or norm keeps the angle at 0; the clamp keeps acos inside its domain
        // when rounding pushes the ratio past ±1.
        if (dot != 0.0D && n1 != 0.0D && n2 != 0.0D) {
            VINM = Math.acos(Math.max(-1.0D, Math.min(1.0D, dot / n1 / n2)));
        }

        // 2/(e^(-5a)+1) - 1 equals tanh(2.5a), so this runs from 0 at no angle toward 1; a right
        // angle gives about 0.9992.
        double angConf = 2.0D / (Math.exp(-5.0D * VINM - 1.0E-15D) + 1.0D) - 1.0D;
        double s2 = 0.0D;

        for (int i = 0; i < dimension; ++i) {
            s2 += Logger2.variance(history[i], lastSample[i]);
        }

        // Uses the same curve on the summed per-axis variances around the window mean; for
        // example, s2 = 10 gives tanh(0.375) ≈ 0.36.
        double stable = 2.0D / (Math.exp(-0.075D * s2 - 1.0E-15D) + 1.0D) - 1.0D;
        return 1.0D - Math.pow(angConf, 0.8D) * Math.pow(stable, 0.2D);
    }
}
