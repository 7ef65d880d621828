/*
 * State lives in public fields, so callers may read angle after each update, or clear initialized
 * to restart from the next measurement.
 */
package app.beacon;

/**
 * Complementary filter for an angle in radians. Each update advances the stored angle by the
 * change of a reference angle (an integrated gyro turn) since the previous update, then blends in
 * the new measurement with weight 1 - smoothing, averaging on sin/cos so that the -pi/pi seam
 * does not matter. The first update takes the measurement as is. Smoothing 0 follows the
 * measurement directly.
 */
public class SmoothedAngle {
    private final double smoothing;
    public double angle;
    public double lastInput;
    public boolean initialized;

    public SmoothedAngle(double smoothing) {
        this.smoothing = smoothing;
        this.angle = 0.0d;
        this.lastInput = 0.0d;
        this.initialized = false;
    }

    /**
     * Example with smoothing 0.8, angle 0 and lastInput 0: reference 0.1 and measurement 0.2 give
     * a predicted angle of 0.1, blended sin 0.1196 and cos 0.992, so angle becomes about 0.120.
     */
    public final void update(double measurement, double reference) {
        if (!initialized) {
            angle = measurement;
            lastInput = reference;
            initialized = true;
            return;
        }
        double predicted = angle + reference - lastInput;
        // Near the seam, angle 3.1 and measurement -3.1 with smoothing 0.5 and an unchanged
        // reference give sin 0 and cos -0.999, so atan2 yields pi instead of the plain mean of 0.
        double sin = smoothing * Math.sin(predicted) + (1.0d - smoothing) * Math.sin(measurement);
        double cos = smoothing * Math.cos(predicted) + (1.0d - smoothing) * Math.cos(measurement);
        angle = Math.atan2(sin, cos);
        lastInput = reference;
    }
}
