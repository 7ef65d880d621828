/*
 * Runs an extended Kalman filter over a five-element state column: x, y, heading in radians, speed
 * and yaw rate, advanced with a constant-turn-rate-and-velocity motion model. After reset,
 * initialize must accept a sample before update is meaningful, and the caller checks initialized
 * to choose between the two. Each update predicts over the time since the previous call and builds
 * a measurement matrix whose rows are switched on or off by which inputs are present. It then
 * applies the correction and resets the whole filter if the result is implausible. The state and
 * covariance fields are read directly by callers in the same package.
 */
package app.beacon;

import java.util.Arrays;

public final class  SubFilter {
    /**
     * Set only by an accepted initialize and cleared by reset; VdrCoreMobile reads it to choose
     * between initialize and update.
     */
    boolean initialized;
    private boolean stopped;
    /**
     * Millisecond timestamp of the previous initialize or update call; zero means none yet, so the
     * next step keeps the current elapsedSec.
     */
    private long    lastTimestamp;
    /**
     * Step length in seconds used for prediction; reset sets it to 0.1 so the first step after a
     * reset still has a nonzero interval.
     */
    private double  elapsedSec;

    /**
     * Receives the projected point for source 3 measurements; the same object is reused on every
     * call.
     */
    private FilterState intersection = new FilterState((byte) 0);

    /**
     * Column vector [x, y, heading, speed, yaw rate]; VdrCoreMobile reads index 1 as north, index
     * 0 as east, and index 3 as speed.
     */
    Matrix2                     state       = new Matrix2(5, 1);
    /**
     * Holds the Jacobian of the motion model, rebuilt from identity on every update.
     */
    private Matrix2             transition  = new Matrix2(5, 5);
    /**
     * Measurement matrix H: a diagonal entry is 1 when that input is used in the current update
     * and 0 otherwise.
     */
    private Matrix2             measurement = new Matrix2(5);
    private Matrix2             scratchOne  = new Matrix2(1);
    /**
     * Measured value minus predicted state for each used input, zero for unused rows.
     */
    private Matrix2             innovation  = new Matrix2(1);

    /**
     * State covariance P; its first two diagonal entries give the position accuracy that
     * VdrCoreMobile reports.
     */
    Matrix2                     covariance      = new Matrix2(5, 5);
    private Matrix2             processNoise    = new Matrix2(5, 5);
    /**
     * Measurement noise R, rewritten on every update with fixed diagonal variances.
     */
    private Matrix2             measurementNoise = new Matrix2(5, 5);

    /**
     * In update this field holds the innovation covariance S = H·P·Hᵀ + R; residualCov holds its
     * inverse, and predictedP holds the resulting gain P·Hᵀ·S⁻¹.
     */
    private Matrix2             kalmanGain      = new Matrix2(5);
    private Matrix2             residualCov     = new Matrix2(5);
    private Matrix2             predictedP      = new Matrix2(5);
    private Matrix2             unitMatrix      = Matrix2.create();
    /**
     * Scratch matrices reused within one update step; their contents carry no meaning between
     * calls.
     */
    private Matrix2             tmpA = new Matrix2(5), tmpB = new Matrix2(5), tmpC = new Matrix2(5);
    private Matrix2             tmpD = new Matrix2(5), tmpE = new Matrix2(5), tmpF = new Matrix2(5);
    private Matrix2             tmpG = new Matrix2(5);

    /**
     * Gain times innovation, added to the state.
     */
    private Matrix2             correction = new Matrix2(1);

    /**
     * Receives GPS samples; its getMax value bounds the plausible speed in update.
     */
    private RecentFixBuffer     rateFilter  = new RecentFixBuffer();
    /**
     * Last GPS-sourced input with nonzero x and y: x, y, accelX, accelY, sensorSpeed,
     * sensorHeading. It is replayed while the caller reports zero speed.
     */
    private double[]            lastMeasurement = new double[6];

    public SubFilter() {
        this.reset();
    }

    /**
     * Sets transition and unitMatrix to identity, zeroes every other matrix and clears the buffers
     * and flags. initialize must succeed again before update is used.
     */
    public final void reset() {
        FileUtil2.setZero(this.state);
        FileUtil2.setIdentity(this.transition, 1.0);
        FileUtil2.setZero(this.measurement);
        FileUtil2.setZero(this.scratchOne);
        FileUtil2.setZero(this.innovation);
        FileUtil2.setZero(this.covariance);
        FileUtil2.setZero(this.processNoise);
        FileUtil2.setZero(this.measurementNoise);
        FileUtil2.setZero(this.kalmanGain);
        FileUtil2.setZero(this.residualCov);
        FileUtil2.setZero(this.predictedP);
        FileUtil2.setIdentity(this.unitMatrix, 1.0);
        FileUtil2.setZero(this.tmpA);
        FileUtil2.setZero(this.tmpB);
        FileUtil2.setZero(this.tmpC);
        FileUtil2.setZero(this.tmpD);
        FileUtil2.setZero(this.tmpE);
        FileUtil2.setZero(this.tmpF);
        FileUtil2.setZero(this.tmpG);
        FileUtil2.setZero(this.correction);
        this.rateFilter.clear();
        Arrays.fill(this.lastMeasurement, 0.0);
        this.lastTimestamp = 0L;
        this.elapsedSec = 0.1;
        this.initialized = false;
        this.stopped = false;
        LogUtil2.logDebug("SubFilter", "reset()");
    }

    /**
     * Seeds the filter from a first sample. fallbackLon is used as a bearing in degrees, and
     * fallbackLat becomes the speed when speed is Double.MAX_VALUE. Samples slower than 5 return
     * before any state is written and leave initialized false, but the timestamp is still
     * recorded, so the caller simply retries on later fixes.
     */
    public final void initialize(long timeMs, double yawRate, double speed, double x, double y,
                                 double fallbackLat, double fallbackLon) {
        // The first call after a reset keeps elapsedSec at 0.1; later calls use the gap since the
        // previous call, e.g. 1000 ms to 1250 ms gives 0.25 s.
        this.elapsedSec = this.lastTimestamp == 0 ? this.elapsedSec : (timeMs - this.lastTimestamp) / 1000.0;
        this.lastTimestamp = timeMs;
        // Converts a clockwise-from-north bearing to a counterclockwise-from-x angle. A bearing of
        // 0° gives 450° ≈ 7.854 rad, folded to π/2; 90° gives 2π, folded to 0.
        double heading = Math.toRadians(450.0 - fallbackLon);
        if (heading > Math.PI) {
            heading -= Math.PI * 2.0;
        }
        if (speed == Double.MAX_VALUE) {
            speed = fallbackLat;
        }
        if (speed < 5.0) {
            return;
        }
        this.state.set(0, 0, x);
        this.state.set(1, 0, y);
        this.state.set(2, 0, heading);
        this.state.set(3, 0, speed);
        this.state.set(4, 0, yawRate);
        // Initial variances: position 100, heading 1, speed 25, yaw rate 1, with no cross terms.
        this.covariance.set(0, 0, 100.0);
        this.covariance.set(1, 1, 100.0);
        this.covariance.set(2, 2, 1.0);
        this.covariance.set(3, 3, 25.0);
        this.covariance.set(4, 4, 1.0);
        double dt = this.elapsedSec;
        // Noise standard deviations scale with the step: position with dt², the rest with dt. For
        // dt = 0.2, posSigma is 0.176 (variance ≈ 0.031) and speedSigma is 1.76. Q is set only
        // here, so later updates keep these values until the next reset and initialize.
        double posSigma = 4.4 * dt * dt;
        double headingSigma = 0.010 * dt;
        double speedSigma = 8.8 * dt;
        double rateSigma = 1.0 * dt;

        this.processNoise.set(0, 0, posSigma * posSigma);
        this.processNoise.set(1, 1, posSigma * posSigma);
        this.processNoise.set(2, 2, headingSigma * headingSigma);
        this.processNoise.set(3, 3, speedSigma * speedSigma);
        this.processNoise.set(4, 4, rateSigma * rateSigma);

        // The same defaults that update writes before each correction.
        this.measurementNoise.set(0, 0, 100.0 * 100.0);
        this.measurementNoise.set(1, 1, 100.0 * 100.0);
        this.measurementNoise.set(2, 2, 2.5 * 2.5);
        this.measurementNoise.set(3, 3, 10.0 * 10.0);
        this.measurementNoise.set(4, 4, 0.01 * 0.01);

        // Feeds the seeding fix into the buffer behind the speed ceiling checked in update.
        this.rateFilter.add(timeMs, x, y, fallbackLat);
        this.initialized = true;
        Logger2.log(3, "SubFilter", "kf initialized", null);
        if (Logger2.isEnabled()) {
            Logger2.log(3, "SubFilter", "init(X):" + ArrayFormat.format(this.state.data, 4), null);
            Logger2.log(3, "SubFilter", "init(P):" + ArrayFormat.format(this.covariance.data, 4), null);
            Logger2.log(3, "SubFilter", "init(Q):" + ArrayFormat.format(this.processNoise.data, 4), null);
            Logger2.log(3, "SubFilter", "init(R):" + ArrayFormat.format(this.measurementNoise.data, 4), null);
        }
    }

    /**
     * One predict-and-correct step. source 1 marks a GPS fix in x and y, 3 a map-matched point,
     * and any other value no position; for sources other than 3, x and y both zero also mean no
     * position. speed equal to Double.MAX_VALUE means no speed measurement. VdrCoreMobile calls
     * this only once initialized is set.
     */
    public final void update(long timeMs, double yawRate, double speed,
                             double x, double y,
                             double accelX, double accelY,
                             double sensorSpeed, double sensorHeading, int source) {
        boolean hasPosMeasurement;
        double measX;
        double measY;
        double measHeading;
        double distance;
        double headingInnovation;

        // Only GPS samples feed the speed ceiling.
        if (source == 1) {
            this.rateFilter.add(timeMs, x, y, sensorSpeed);
        }

        this.elapsedSec = this.lastTimestamp == 0 ? this.elapsedSec : (timeMs - this.lastTimestamp) / 1000.0;
        this.lastTimestamp = timeMs;

        // Below a yaw rate of 1e-7 the turning formulas would divide by almost zero, so the
        // position moves in a straight line along the heading. The yaw rate is then set to 1e-7 so
        // the Jacobian terms below stay finite.
        double yawAbs = Math.abs(this.state.get(4, 0));
        if (yawAbs < 1.0E-7) {
            this.state.set(0, 0, this.state.get(0, 0) + this.state.get(3, 0) * this.elapsedSec * Math.cos(this.state.get(2, 0)));
            this.state.set(1, 0, this.state.get(1, 0) + this.state.get(3, 0) * this.elapsedSec * Math.sin(this.state.get(2, 0)));
            this.state.set(2, 0, normalizeAngle(this.state.get(2, 0) + this.state.get(4, 0) * this.elapsedSec));
            this.state.set(3, 0, this.state.get(3, 0));
            this.state.set(4, 0, 1.0E-7);
        } else {
            // Constant-turn prediction along an arc of radius speed / yaw rate. For speed 10, yaw
            // rate 0.1 rad/s, heading 0 and dt 1, x grows by 100·(sin 0.1 − 0) ≈ 9.98 and y by
            // 100·(1 − cos 0.1) ≈ 0.50.
            this.state.set(0, 0, this.state.get(0, 0) + (this.state.get(3, 0) / this.state.get(4, 0))
                    * (Math.sin(this.state.get(4, 0) * this.elapsedSec + this.state.get(2, 0))
                    - Math.sin(this.state.get(2, 0))));
            this.state.set(1, 0, this.state.get(1, 0) + (this.state.get(3, 0) / this.state.get(4, 0))
                    * (-Math.cos(this.state.get(4, 0) * this.elapsedSec + this.state.get(2, 0))
                    + Math.cos(this.state.get(2, 0))));
            this.state.set(2, 0, normalizeAngle(this.state.get(2, 0) + this.state.get(4, 0) * this.elapsedSec));
            this.state.set(3, 0, this.state.get(3, 0));
            this.state.set(4, 0, this.state.get(4, 0));
        }

        // Partial derivatives of the new x and y with respect to heading, speed and yaw rate. They
        // are evaluated at the state just predicted and fill the off-diagonal entries of the
        // transition Jacobian.
        double A02 = (this.state.get(3, 0) / this.state.get(4, 0))
                * (Math.cos(this.state.get(4, 0) * this.elapsedSec + this.state.get(2, 0)) - Math.cos(this.state.get(2, 0)));
        double A03 = 1.0 / this.state.get(4, 0)
                * (Math.sin(this.state.get(4, 0) * this.elapsedSec + this.state.get(2, 0)) - Math.sin(this.state.get(2, 0)));
        double A04 = this.elapsedSec * this.state.get(3, 0) / this.state.get(4, 0)
                * Math.cos(this.state.get(4, 0) * this.elapsedSec + this.state.get(2, 0))
                - (this.state.get(3, 0) / (this.state.get(4, 0) * this.state.get(4, 0)))
                * (Math.sin(this.state.get(4, 0) * this.elapsedSec + this.state.get(2, 0)) - Math.sin(this.state.get(2, 0)));
        double A12 = (this.state.get(3, 0) / this.state.get(4, 0))
                * (Math.sin(this.state.get(4, 0) * this.elapsedSec + this.state.get(2, 0)) - Math.sin(this.state.get(2, 0)));
        double A13 = (1.0 / this.state.get(4, 0))
                * (-Math.cos(this.state.get(4, 0) * this.elapsedSec + this.state.get(2, 0)) + Math.cos(this.state.get(2, 0)));
        double A14 = this.elapsedSec * this.state.get(3, 0) / this.state.get(4, 0)
                * Math.sin(this.state.get(4, 0) * this.elapsedSec + this.state.get(2, 0))
                - (this.state.get(3, 0) / (this.state.get(4, 0) * this.state.get(4, 0)))
                * (-Math.cos(this.state.get(4, 0) * this.elapsedSec + this.state.get(2, 0)) + Math.cos(this.state.get(2, 0)));
        double velocityStep = this.elapsedSec;

        FileUtil2.setIdentity(this.transition, 1.0);
        this.transition.set(0, 2, A02);
        this.transition.set(0, 3, A03);
        this.transition.set(0, 4, A04);
        this.transition.set(1, 2, A12);
        this.transition.set(1, 3, A13);
        this.transition.set(1, 4, A14);
        // Heading advances by yaw rate times dt, so its derivative with respect to yaw rate is dt.
        this.transition.set(2, 4, velocityStep);

        // Predicted covariance F·P·Fᵀ + Q, staged through tmpA and tmpB so covariance is only
        // overwritten once P·Fᵀ is complete.
        FileUtil2.transpose(this.tmpA, this.transition);
        FileUtil2.multiply(this.tmpB, this.covariance, this.tmpA);
        FileUtil2.multiply(this.covariance, this.transition, this.tmpB);
        FileUtil2.add(this.covariance, this.covariance, this.processNoise);

        // While the caller reports zero speed, a GPS fix within 10 of the cached one is replaced
        // by the cached inputs. This keeps the measured position fixed at rest.
        if (source == 1) {
            if (speed == 0.0 && (Math.abs(x) > 1e-5) && (Math.abs(y) > 1e-5)) {
                if (Math.abs(this.lastMeasurement[0]) > 1e-5 && Math.abs(this.lastMeasurement[1]) > 1e-5) {
                    double[] diff = new double[2];
                    diff[0] = x - this.lastMeasurement[0];
                    diff[1] = y - this.lastMeasurement[1];
                    if (FileUtil2.norm(diff) < 10) {
                        x = this.lastMeasurement[0];
                        y = this.lastMeasurement[1];
                        accelX = this.lastMeasurement[2];
                        accelY = this.lastMeasurement[3];
                        sensorSpeed = this.lastMeasurement[4];
                        sensorHeading = this.lastMeasurement[5];
                    }
                }
            }
        }

        // An unknown speed still gets a value for the heading test below, sensorSpeed if it is
        // above 5 and 0 otherwise, but its measurement row stays off.
        boolean speedIsValid = speed != Double.MAX_VALUE;
        if (speed == Double.MAX_VALUE) {
            if (sensorSpeed > 5.0) {
                speed = sensorSpeed;
            } else {
                speed = 0.0;
            }
        }

        if (x == 0.0 && y == 0.0) {
            hasPosMeasurement = false;
        } else {
            hasPosMeasurement = true;
        }
        // For map points, a line is drawn through (x, y) and a point 10 further along
        // sensorHeading. The measurement becomes the point projectOntoLine returns for the
        // predicted position and that line, so the correction comes from that projected point.
        if (source == 3) {
            double projLat = x + 10 * Math.sin(Math.toRadians(sensorHeading));
            double projLon = y + 10 * Math.cos(Math.toRadians(sensorHeading));
            GeoMath2.projectOntoLine(this.intersection, this.state.get(0, 0), this.state.get(1, 0),
                    x, y, projLat, projLon);
            hasPosMeasurement = true;
            measX = this.intersection.x;
            measY = this.intersection.y;
        } else {
            measX = x;
            measY = y;
        }

        if (hasPosMeasurement) {
            distance = Math.sqrt((measX - this.state.get(0, 0)) * (measX - this.state.get(0, 0))
                    + (measY - this.state.get(1, 0)) * (measY - this.state.get(1, 0)));
            // Non-GPS positions more than 100 from the prediction are discarded; GPS fixes are not
            // gated by distance.
            if (source != 1 && distance > 100) {
                hasPosMeasurement = false;
                measHeading = 0.0;
            } else {
                measHeading = sensorHeading;
            }
        } else {
            measHeading = sensorHeading;
        }
        // Heading error in the state's counterclockwise radian convention, wrapped to [−π, π].
        double headingError = normalizeAngle(Math.toRadians(450.0 - measHeading) - this.state.get(2, 0));
        // map-projected fixes are dropped when their heading deviates more than 45 degrees
        if (hasPosMeasurement && source == 3 && Math.abs(headingError) > Math.PI / 4) {
            hasPosMeasurement = false;
            measHeading = 0.0;
        }

        // H and the innovation start from zero each step, so rows enabled in an earlier step do
        // not carry over.
        FileUtil2.setZero(this.measurement);
        FileUtil2.setZero(this.innovation);

        // R returns to its defaults each step, and the position entries drop to 3 when a position
        // is used. Rows whose H entry is 0 keep a positive variance, so H·P·Hᵀ + R stays
        // invertible.
        this.measurementNoise.set(0, 0, 100.0 * 100.0);
        this.measurementNoise.set(1, 1, 100.0 * 100.0);
        this.measurementNoise.set(2, 2, 2.5 * 2.5);
        this.measurementNoise.set(3, 3, 10.0 * 10.0);
        this.measurementNoise.set(4, 4, 0.01 * 0.01);

        if (!hasPosMeasurement) {
            this.measurement.set(0, 0, 0.0);
            this.measurement.set(1, 1, 0.0);
            this.innovation.set(0, 0, 0.0);
            this.innovation.set(1, 0, 0.0);
            this.measurementNoise.set(0, 0, 100.0 * 100.0);
            this.measurementNoise.set(1, 1, 100.0 * 100.0);
        } else {
            this.measurement.set(0, 0, 1.0);
            this.measurement.set(1, 1, 1.0);
            this.innovation.set(0, 0, measX - this.state.get(0, 0));
            this.innovation.set(1, 0, measY - this.state.get(1, 0));
            this.measurementNoise.set(0, 0, 3.0);
            this.measurementNoise.set(1, 1, 3.0);
        }

        if (!speedIsValid) {
            this.measurement.set(3, 3, 0.0);
            this.innovation.set(3, 0, 0.0);
        } else {
            this.measurement.set(3, 3, 1.0);
            this.innovation.set(3, 0, speed - this.state.get(3, 0));
        }
        // The yaw-rate row is always active, measured against the yawRate argument.
        this.measurement.set(4, 4, 1.0);
        this.innovation.set(4, 0, yawRate - this.state.get(4, 0));

        // Heading is measured only with a usable position and a nonzero heading, where 0.0 counts
        // as missing. It also needs either a speed above 10 or, for map points, any positive
        // speed.
        if (hasPosMeasurement && measHeading != 0.0 && (speed > 10.0 || speed > 0.0 && source == 3)) {
            this.measurement.set(2, 2, 1.0);
            headingInnovation = normalizeAngle(Math.toRadians(450.0 - measHeading) - this.state.get(2, 0));
            this.innovation.set(2, 0, headingInnovation);
        } else {
            headingInnovation = 0.0;
            this.measurement.set(2, 2, 0.0);
            this.innovation.set(2, 0, 0.0);
        }

        // Builds S = H·P·Hᵀ + R into kalmanGain and P·Hᵀ into tmpF, then the gain K = P·Hᵀ·S⁻¹
        // into predictedP.
        FileUtil2.multiply(this.tmpG, this.measurement, this.covariance);
        FileUtil2.transpose(this.tmpE, this.measurement);
        FileUtil2.multiply(this.tmpD, this.tmpG, this.tmpE);
        FileUtil2.add(this.kalmanGain, this.tmpD, this.measurementNoise);
        FileUtil2.transpose(this.tmpE, this.measurement);
        FileUtil2.multiply(this.tmpF, this.covariance, this.tmpE);
        FileUtil2.invert(this.residualCov, this.kalmanGain);
        FileUtil2.multiply(this.predictedP, this.tmpF, this.residualCov);

        // State correction x += K·y; the heading is not rewrapped afterwards.
        FileUtil2.multiply(this.correction, this.predictedP, this.innovation);
        FileUtil2.add(this.state, this.state, this.correction);

        // Joseph-form covariance update (I − K·H)·P·(I − K·H)ᵀ + K·R·Kᵀ.
        FileUtil2.multiply(this.tmpA, this.predictedP, this.measurement);
        FileUtil2.scale(this.tmpB, this.tmpA, -1.0);
        FileUtil2.add(this.tmpA, this.unitMatrix, this.tmpB);
        FileUtil2.multiply(this.tmpB, this.tmpA, this.covariance);
        FileUtil2.transpose(this.tmpC, this.tmpA);
        FileUtil2.multiply(this.tmpA, this.tmpB, this.tmpC);
        FileUtil2.multiply(this.tmpE, this.predictedP, this.measurementNoise);
        FileUtil2.transpose(this.tmpG, this.predictedP);
        FileUtil2.multiply(this.tmpB, this.tmpE, this.tmpG);
        FileUtil2.add(this.covariance, this.tmpA, this.tmpB);

        // Resets the filter on any of these: a heading innovation above 90°, a speed below −1 or
        // at least 36, or, once the recent maximum exceeds 10, a speed above max(max + 5,
        // 1.3·max). For example, a maximum of 20 gives a limit of max(25, 26) = 26.
        double filteredMax = this.rateFilter.getMax();
        double estimatedSpeed = this.state.get(3, 0);
        if (Math.abs(headingInnovation) > Math.PI * 0.5
                || estimatedSpeed < -1.0
                || estimatedSpeed >= 36.0
                || (filteredMax > 10 && Math.abs(estimatedSpeed) > Math.max(filteredMax + 5.0, filteredMax * 1.3))) {
            this.reset();
        }
        // Cached after the plausibility check, so the latest GPS input survives a reset that
        // zeroes the cache.
        if (source == 1 && (Math.abs(x) > 1e-5) && (Math.abs(y) > 1e-5)) {
            this.lastMeasurement[0] = x;
            this.lastMeasurement[1] = y;
            this.lastMeasurement[2] = accelX;
            this.lastMeasurement[3] = accelY;
            this.lastMeasurement[4] = sensorSpeed;
            this.lastMeasurement[5] = sensorHeading;
        }
    }

    /**
     * Converts the state heading back to a compass bearing in degrees: 0 rad gives 90°, and π/2
     * gives 0°. For headings within [−π, π] the value before % lies between 270 and 630, so the
     * result falls in [0, 360).
     */
    public final double getHeading() {
        return (450.0 - Math.toDegrees(this.state.get(2, 0))) % 360.0;
    }

    /**
     * Wraps an angle into [−π, π]. Java's % keeps the sign of its input, so both sides are folded:
     * 4 rad becomes −2.283 and −4 rad becomes 2.283.
     */
    private static double normalizeAngle(double angle) {
        double wrapped = angle % (Math.PI * 2.0);
        if (wrapped > Math.PI) {
            wrapped -= Math.PI * 2.0;
        }
        return wrapped < -Math.PI ? wrapped + Math.PI * 2.0 : wrapped;
    }
}
