/*
 * update advances the time base and tracks the walking direction. It runs predict and correct on
 * stateX and covarianceP only after both are seeded, then forwards the same input to
 * indoorEstimator when one is attached. predict and correct are static and also drive
 * IndoorKfEstimator, so a change there affects both filters. reset drops every estimate and
 * returns to the unseeded state.
 */
package app.beacon;

/**
 * Kalman filter of the indoor PDR fusion. The state is [x, vx, y, vy] in metres and m/s, with x
 * east and y south of the reference point (the frame of the PDR accumulator). Each update
 * predicts with the PDR displacement accumulated since the previous cycle (slots 0 and 1) and,
 * when a network fix comes with it, corrects the position with that fix. stateX and covarianceP
 * are seeded by the fusion provider.
 *
 * An indoor estimator runs beside it once an indoor fix has seeded it; the fusion then reports
 * the indoor estimate ("pure indoor").
 */
public final class KfEstimator {
    private static final int SLOT_EAST = 0;
    private static final int SLOT_SOUTH = 1;
    private static final int SLOT_INSTABILITY = 4;

    public volatile boolean ready = false;
    public Matrix3 stateX;
    public Matrix3 covarianceP;
    public IndoorKfEstimator indoorEstimator;
    public Matrix3 indoorX;

    private long lastTimeMs = 0L;
    private double pdrDirection = 0.0d;

    public void reset() {
        ready = false;
        stateX = null;
        covarianceP = null;
        indoorEstimator = null;
        indoorX = null;
        lastTimeMs = 0L;
        pdrDirection = 0.0d;
    }

    /**
     * One fusion cycle: pdr is the accumulated PDR input, fix the network fix of this cycle or
     * null.
     */
    public void update(double[] pdr, FusionDataInfo fix, long timeMs) {
        // The first cycle after reset assumes 1 s; other gaps are clamped to between 0.1 and 10 s.
        double dt = lastTimeMs == 0L ? 1.0d : (timeMs - lastTimeMs) / 1000.0d;
        dt = Math.max(0.1d, Math.min(10.0d, dt));
        lastTimeMs = timeMs;

        double dx = pdr == null ? 0.0d : pdr[SLOT_EAST];
        double dy = pdr == null ? 0.0d : pdr[SLOT_SOUTH];
        double instability = pdr == null ? 0.0d : Math.max(0.0d, pdr[SLOT_INSTABILITY]);
        // Displacements under 5 cm keep the previous direction. atan2(east, -south) measures
        // clockwise from north, so 1 m east gives 90 and 1 m west gives -90, stored as 270.
        if (Math.hypot(dx, dy) > 0.05d) {
            double deg = Math.toDegrees(Math.atan2(dx, -dy));
            pdrDirection = deg < 0.0d ? deg + 360.0d : deg;
        }

        // Without a seed, only the direction and the time base advance.
        if (stateX != null && covarianceP != null) {
            predict(stateX, covarianceP, dx, dy, dt, instability);
            if (fix != null) {
                correct(stateX, covarianceP, fix.flatX, fix.flatY, fix.accuracy);
            }
        }
        if (indoorEstimator != null) {
            indoorEstimator.update(pdr, fix, timeMs);
        }
    }

    /**
     * Moves the position by the PDR displacement and grows its variance with the distance walked
     * and the sensor instability; the velocity becomes the displacement rate.
     */
    static void predict(Matrix3 x, Matrix3 p, double dx, double dy, double dt, double instability) {
        x.set(0, 0, x.get(0, 0) + dx);
        x.set(2, 0, x.get(2, 0) + dy);
        x.set(1, 0, dx / dt);
        x.set(3, 0, dy / dt);
        double moved2 = dx * dx + dy * dy;
        // Example: dt 1 s, dx 0.6, dy 0.8 and no instability give moved2 1, so q 0.15 is added to
        // both position variances and the speed variance becomes 0.35.
        double q = 0.05d * dt + 0.1d * moved2 * (1.0d + instability);
        p.set(0, 0, p.get(0, 0) + q);
        p.set(2, 2, p.get(2, 2) + q);
        // Speed variances are replaced each step, not accumulated.
        double speedVar = 0.25d + moved2 / (dt * dt) * 0.1d;
        p.set(1, 1, speedVar);
        p.set(3, 3, speedVar);
    }

    /**
     * Position measurement with standard deviation accuracy (at least 1 m), applied per axis.
     */
    static void correct(Matrix3 x, Matrix3 p, double mx, double my, double accuracy) {
        double r = Math.max(1.0d, accuracy);
        r = r * r;
        // Scalar gain per axis with no cross terms: variance 4 and accuracy 2 give gain 0.5, which
        // moves x halfway to the fix and halves its variance.
        double kx = p.get(0, 0) / (p.get(0, 0) + r);
        x.set(0, 0, x.get(0, 0) + kx * (mx - x.get(0, 0)));
        p.set(0, 0, (1.0d - kx) * p.get(0, 0));
        double ky = p.get(2, 2) / (p.get(2, 2) + r);
        x.set(2, 0, x.get(2, 0) + ky * (my - x.get(2, 0)));
        p.set(2, 2, (1.0d - ky) * p.get(2, 2));
    }

    public boolean isPureIndoor() {
        IndoorKfEstimator indoor = indoorEstimator;
        // True once an indoor estimator is attached and has been seeded by a fix.
        return indoor != null && indoor.initialized;
    }

    /**
     * Floor id of the indoor estimate, null outside.
     */
    public String getSourceName() {
        IndoorKfEstimator indoor = indoorEstimator;
        return indoor == null ? null : indoor.getFloor();
    }

    /**
     * Walking direction in degrees clockwise from north, from the latest PDR displacement.
     */
    public double getPdrDirection() {
        return pdrDirection;
    }
}
