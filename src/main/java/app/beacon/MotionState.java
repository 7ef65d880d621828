/*
 * Carries one motion classification: a time, a motion mode and a step state with a coefficient for
 * each, plus acceleration and angular rate slots.
 */
package app.beacon;

public final class MotionState extends TimedInfo {

    /**
     * Set by the constructor, while the inherited TimedInfo timestamp stays 0. PdrSensorProvider
     * reads this field for its 2500 ms freshness checks.
     */
    public long timestamp2;

    private int motionMode;

    private double motionCoef;

    public int stepState;

    private double stepCoef;

    /**
     * Latest fused acceleration and angular rate, filled in by the fusion provider.
     */
    public double acceleration;

    public double angularRate;

    public MotionState(long timestamp, int motionMode, double motionCoef, int stepState, double stepCoef) {
        this.timestamp2 = timestamp;
        this.motionMode = motionMode;
        this.motionCoef = motionCoef;
        this.stepState = stepState;
        this.stepCoef = stepCoef;
    }

    @Override
    public final String toString() {
        return "[t:" + this.timestamp2 + ",m:" + this.motionMode + ",mC:" + this.motionCoef + ",s:" + this.stepState + ",sC:" + this.stepCoef + "]";
    }
}
