/*
 * Two paths share stateX and covarianceP: the first call with a fix seeds them. Later calls
 * predict through KfEstimator.predict, then either copy the particle filter's position or correct
 * with the fix through KfEstimator.correct. floor follows the particle filter's floor filter once
 * it is ready, otherwise the latest fix's floor. A particle filter failure switches the filter off
 * for the estimator's lifetime.
 */
package app.beacon;

/**
 * Indoor position estimate of the PDR fusion, in the same east/south frame as KfEstimator. It is
 * seeded by the first fix it gets (the fusion feeds it only indoor-grade fixes at seed time) and
 * then dead-reckons with the PDR displacement, corrected by later fixes. When the building's
 * boundary grid is available, the particle filter constrains the walk to walkable cells and its
 * mean replaces the estimate.
 */
public final class IndoorKfEstimator {
    /**
     * Indices into the PDR array; slots 2 and 3 go only to the particle filter.
     */
    private static final int SLOT_EAST = 0;
    private static final int SLOT_SOUTH = 1;
    private static final int SLOT_TURN = 2;
    private static final int SLOT_STEPS = 3;
    private static final int SLOT_INSTABILITY = 4;

    public Matrix3 stateX;
    public Matrix3 covarianceP;
    /**
     * Package-visible so KfEstimator.isPureIndoor can read it.
     */
    boolean initialized = false;

    private ParticleFilterEstimator particleFilter;
    /**
     * Set on the first throw and never cleared, so the filter is not retried.
     */
    private boolean particleFilterFailed = false;
    private String floor;
    private long lastTimeMs = 0L;

    public void update(double[] pdr, FusionDataInfo fix, long timeMs) {
        if (!initialized) {
            // Without a fix nothing happens, so PDR input before the first fix is dropped.
            if (fix == null) {
                return;
            }
            // The fix accuracy becomes the position standard deviation, floored at 1 m: accuracy 5
            // gives variance 25 and accuracy 0.5 gives 1. Velocity starts at 0 with variance 1.
            double acc = Math.max(1.0d, fix.accuracy);
            stateX = new Matrix3(new double[][]{{fix.flatX}, {0.0d}, {fix.flatY}, {0.0d}});
            covarianceP = Matrix3.diagonal(new double[]{acc * acc, 1.0d, acc * acc, 1.0d});
            floor = fix.floor;
            lastTimeMs = timeMs;
            runParticleFilter(pdr, fix, timeMs);
            initialized = true;
            return;
        }

        // No zero check is needed because the seed set lastTimeMs. The gap is clamped, so 30 s
        // becomes 10 and 20 ms becomes 0.1.
        double dt = Math.max(0.1d, Math.min(10.0d, (timeMs - lastTimeMs) / 1000.0d));
        lastTimeMs = timeMs;
        double dx = pdr == null ? 0.0d : pdr[SLOT_EAST];
        double dy = pdr == null ? 0.0d : pdr[SLOT_SOUTH];
        double instability = pdr == null ? 0.0d : Math.max(0.0d, pdr[SLOT_INSTABILITY]);
        KfEstimator.predict(stateX, covarianceP, dx, dy, dt, instability);

        // Runs after the prediction, so a usable particle filter result overwrites the
        // dead-reckoned position, while the velocities stay those of the prediction.
        ParticleFilterEstimator pf = runParticleFilter(pdr, fix, timeMs);
        if (pf != null && pf.initialized && pf.state != null && pf.covariance != null) {
            stateX.set(0, 0, pf.state.get(0, 0));
            stateX.set(2, 0, pf.state.get(2, 0));
            // The particle filter keeps standard deviations on its diagonal.
            covarianceP.set(0, 0, square(pf.covariance.get(0, 0)));
            covarianceP.set(2, 2, square(pf.covariance.get(2, 2)));
            if (pf.floorFilter != null && pf.floorFilter.ready && pf.floorFilter.floor != null) {
                floor = pf.floorFilter.floor.id;
            }
        } else if (fix != null) {
            // The fix is applied only when the particle filter gave nothing usable, so it is never
            // used twice in one cycle.
            KfEstimator.correct(stateX, covarianceP, fix.flatX, fix.flatY, fix.accuracy);
        }
        // A fix's floor wins only while the particle filter is uninitialised or switched off.
        if (fix != null && fix.floor != null && (pf == null || !pf.initialized)) {
            floor = fix.floor;
        }
    }

    /**
     * Feeds the particle filter with [east, south, turn, steps] of this cycle: the PDR displacement
     * in the accumulator's frame, whose direction the filter reads as atan2(east, -south) and
     * weighs its particles' steps by, and the step count its particles' step scale (0.2 to 1.2 m,
     * about 0.7) turns into metres. The filter initialises itself only once map data for the fix's
     * building and floor is present.
     */
    private ParticleFilterEstimator runParticleFilter(double[] pdr, FusionDataInfo fix, long timeMs) {
        if (particleFilterFailed) {
            return null;
        }
        try {
            if (particleFilter == null) {
                particleFilter = new ParticleFilterEstimator();
            }
            // With no PDR input the filter still receives a zeroed four-slot array.
            double[] imu = pdr == null ? new double[4]
                    : new double[]{pdr[SLOT_EAST], pdr[SLOT_SOUTH], pdr[SLOT_TURN], pdr[SLOT_STEPS]};
            particleFilter.onSensorData(imu, fix, timeMs);
            return particleFilter;
        } catch (Throwable t) {
            // Without a data directory or map the estimate stays the dead-reckoned one.
            Logger2.error("#GRIND#DtKfEstimator", "particle filter unavailable", t);
            particleFilterFailed = true;
            particleFilter = null;
            return null;
        }
    }

    String getFloor() {
        return floor;
    }

    private static double square(double v) {
        return v * v;
    }
}
