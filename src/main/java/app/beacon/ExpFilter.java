/*
 * Smooths samples with weight 0.7 on the previous value and 0.3 on the new one.
 */
package app.beacon;

/**
 * Exponential moving average; the first sample after a reset is taken as is.
 */
public final class ExpFilter extends PressureFilter {
    private static final double ALPHA = 0.7d;

    private double value;
    private boolean seeded = false;

    @Override
    public void add(float sample) {
        if (!seeded) {
            value = sample;
            seeded = true;
        } else {
            // For example, value 10 and sample 20 give 0.7 * 10 + 0.3 * 20 = 13.
            value = ALPHA * value + (1.0d - ALPHA) * sample;
        }
    }

    @Override
    public double getValue() {
        return value;
    }

    @Override
    public void reset() {
        seeded = false;
        value = 0.0d;
    }
}
