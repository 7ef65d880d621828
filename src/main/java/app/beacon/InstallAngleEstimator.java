/*
 * Estimates three rotation angles that turn each stored sample vector (columns 0 to 2) into
 * (column 3, 0, 0), and publishes the best result in the shared static fields installAngle and
 * installAngleError. An AngleSolveTask reads the estimator's samples and warm-start angles, first
 * scans 100 values of the third angle, then runs a fixed count of damped Gauss-Newton
 * (Levenberg-Marquardt) steps using residualAbs and jacobian. It accepts the result only if each
 * per-axis RMS error from residualAbsComponents is under a threshold set by the sample count. The
 * running flag is true only while run executes. reset, which the constructor also calls, clears
 * the samples, the warm start and the published static angle.
 */
package app.beacon;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class InstallAngleEstimator {
    /**
     * Equals 2π; each angle is kept within [0, TWO_PI] during refinement.
     */
    private static final double TWO_PI = 6.283185307179586;
    /**
     * Warm-start angles; while this is null, run publishes nothing.
     */
    double[] initialAngles = null;
    /**
     * Fixed count of refinement steps; the loop has no early exit, so every run takes exactly this
     * many iterations.
     */
    int maxIterations = 100;
    /**
     * Despite its name, holds the damped normal matrix JᵀJ + damping·diag(JᵀJ) that the solver
     * decomposes.
     */
    Matrix2 errorCov = new Matrix2(3, 3);
    /**
     * Right-hand side passed to the solver, so gain comes back as the matrix applied to the
     * gradient.
     */
    Matrix2 identity = new Matrix2(3, 3);
    Matrix2 gain = new Matrix2(3, 3);
    /**
     * Holds JᵀJ for the current iteration; it is also reused after the solve to estimate the
     * predicted reduction.
     */
    Matrix2 normalMatrix = new Matrix2(3, 3);
    boolean hasEstimate = false;
    double lastError = 0.0;
    int sampleIndex = 0;
    int sampleSize = 200;
    /**
     * Each row is {x, y, z, target x}. The initializer relies on sampleSize being declared above
     * it; moving this line earlier would create zero rows.
     */
    double[][] samples = new double[this.sampleSize][4];
    /**
     * Static, so it is shared by every instance: constructing or resetting any estimator clears
     * it. The angle and its error are written one after the other, not as a single atomic update.
     */
    public static volatile double[] installAngle;
    public static volatile double installAngleError;
    AtomicBoolean running = new AtomicBoolean(false);

    public InstallAngleEstimator() {
        reset();
    }

    /**
     * Called from the constructor, so every new instance also nulls the shared static result.
     */
    public final void reset() {
        if (Logger2.isEnabled()) {
            Logger2.log(3, "EvaInsAng", "reset()", null);
        }
        this.sampleIndex = 0;
        this.lastError = 0.0;
        this.hasEstimate = false;
        ArrayFormat.clear(this.samples);
        installAngle = null;
        this.initialAngles = null;
        // Starting at the largest double means any finite error later compares as lower.
        installAngleError = Double.MAX_VALUE;
        this.running.set(false);
    }

    /**
     * Inner task that runs one complete solve against its outer estimator and, on success,
     * publishes through the static fields.
     */
    final class AngleSolveTask implements Runnable {
        private InstallAngleEstimator estimator;
        private int maxSamples;
        /**
         * Single-element box that carries the best RMS error from the solve to the publishing step
         * at the end of run.
         */
        private double[] resultError;

        public AngleSolveTask(int maxSamples) {
            this.estimator = InstallAngleEstimator.this;
            this.resultError = new double[1];
            this.maxSamples = maxSamples;
        }

        @Override
        public final void run() {
            double[] solvedAngles = null;
            double minError;

            try {
                double prev;
                this.estimator.running.set(true);
                // Caps the number of rows used at the stored capacity; for example, maxSamples 500
                // becomes 200.
                int numSamples = this.maxSamples;
                if (numSamples >= this.estimator.sampleSize) {
                    numSamples = this.estimator.sampleSize;
                }
                InstallAngleEstimator est = this.estimator;
                double[] errHolder = this.resultError;
                double[] warmStart = est.initialAngles;
                if (warmStart != null) {
                    ArrayPool pool1 = ArrayPool.getInstance();

                    double[] angles = pool1.acquire(3);
                    // Works on a copy, so the warm-start array itself is never changed.
                    System.arraycopy(est.initialAngles, 0, angles, 0, 3);
                    ArrayPool pool2 = ArrayPool.getInstance();

                    double[] residualBuf = pool2.acquire(numSamples);
                    InstallAngleEstimator.residualAbs(residualBuf, angles, est.samples);
                    // The error measure used throughout is the RMS of the per-sample summed
                    // absolute residuals.
                    double residualMin = Math.sqrt(FileUtil2.dot(residualBuf, residualBuf) / ((double) residualBuf.length));
                    double[] trialAngles = pool2.acquire(3);
                    System.arraycopy(est.initialAngles, 0, trialAngles, 0, 3);
                    // Coarse search over the third angle before the damped refinement.
                    int i = 1;
                    while (i < 100) {
                        // Only the third angle varies while the first two keep their warm-start
                        // values; for example, i = 25 gives π/2 ≈ 1.571. The best of the warm
                        // start and the 99 trials seeds the refinement.
                        trialAngles[2] = (((double) i) * InstallAngleEstimator.TWO_PI) / 100.0;
                        InstallAngleEstimator.residualAbs(residualBuf, trialAngles, est.samples);
                        double trialMin = Math.sqrt(FileUtil2.dot(residualBuf, residualBuf) / ((double) residualBuf.length));
                        if (trialMin < residualMin) {
                            System.arraycopy(trialAngles, 0, angles, 0, 3);
                            residualMin = trialMin;
                        }
                        i++;
                    }
                    pool2.release(residualBuf, trialAngles);
                    if (Logger2.isEnabled()) {
                        prev = residualMin;
                        Logger2.log(3, "EvaInsAng", "calculateInstallAngle - initialError:" + prev + ",init random angle:" + ArrayFormat.format(angles, 8, true), null);
                    } else {
                        prev = residualMin;
                    }
                    // The refinement is skipped when even the best coarse candidate has an RMS
                    // above 5.0.
                    if (prev > 5.0) {
                        solvedAngles = null;
                    } else {
                        double[] residualBuf2 = pool1.acquire(numSamples);
                        double[] residualBuf3 = pool1.acquire(numSamples);
                        MatrixPool mPool1 = MatrixPool.getInstance();
                        Matrix2 jacBuf = mPool1.acquire(numSamples, 3);
                        double[][] jacRaw = jacBuf.data;
                        double[] gradientBuf = pool1.acquire(angles.length);
                        double[] stepBuf = pool1.acquire(angles.length);
                        InstallAngleEstimator.residualAbs(residualBuf2, angles, est.samples);
                        minError = Math.sqrt(FileUtil2.dot(residualBuf2, residualBuf2) / ((double) residualBuf2.length));
                        // A plain array, not pooled, because it may become installAngle after the
                        // pooled buffers are released. It always holds the lowest-error angles
                        // found so far.
                        double[] initialAngles2 = new double[angles.length];
                        double[] trialAngles2 = pool1.acquire(angles.length);
                        System.arraycopy(angles, 0, initialAngles2, 0, angles.length);
                        Solver solver = Solver.obtain(3);
                        // Damping starts at 100 and stays within [10, 100] through the updates
                        // below.
                        double damping = 100.0;
                        double curError = minError;
                        // Levenberg-Marquardt iterations on the three angles.
                        int iter = 0;
                        while (iter < est.maxIterations) {
                            InstallAngleEstimator.jacobian(jacRaw, angles, est.samples);
                            InstallAngleEstimator.residualAbs(residualBuf2, angles, est.samples);
                            FileUtil2.zero(est.errorCov);
                            FileUtil2.zero(est.identity);
                            int i2 = 0;
                            while (i2 < 3) {
                                int j = 0;
                                while (j < 3) {
                                    double sum = 0.0;
                                    for (int k = 0; k < jacRaw.length; k++) {
                                        sum += jacRaw[k][i2] * jacRaw[k][j];
                                    }
                                    est.normalMatrix.set(i2, j, sum);
                                    j++;
                                }
                                // Marquardt scaling: adds damping times each diagonal entry of
                                // JᵀJ. With a diagonal of 4 and damping 100, the entry becomes 404
                                // once normalMatrix is added at the addition step below.
                                est.errorCov.set(i2, i2, est.normalMatrix.get(i2, i2) * damping);
                                est.identity.set(i2, i2, 1.0);
                                gradientBuf[i2] = 0.0;
                                // Gradient g = Jᵀr, recomputed here every iteration, so
                                // gradientBuf can safely be reused as scratch space later in the
                                // same iteration.
                                for (int k2 = 0; k2 < residualBuf2.length; k2++) {
                                    gradientBuf[i2] = gradientBuf[i2] + (jacRaw[k2][i2] * residualBuf2[k2]);
                                }
                                i2++;
                            }
                            FileUtil2.add(est.errorCov, est.errorCov, est.normalMatrix);
                            solver.decompose(est.errorCov);
                            solver.solve(est.gain, est.identity);
                            Matrix2 gain2 = est.gain;
                            for (int i3 = 0; i3 < gain2.rows; i3++) {
                                // The step is minus the gain rows dotted with the gradient, i.e.
                                // −gain·g.
                                stepBuf[i3] = -FileUtil2.dot(gain2.data[i3], gradientBuf);
                            }
                            FileUtil2.addVectors(trialAngles2, angles, stepBuf);
                            InstallAngleEstimator.residualAbs(residualBuf3, trialAngles2, est.samples);
                            double trialError = Math.sqrt(FileUtil2.dot(residualBuf3, residualBuf3) / ((double) residualBuf3.length));
                            double linearReduction = FileUtil2.dot(gradientBuf, stepBuf);
                            for (int i4 = 0; i4 < 3; i4++) {
                                gradientBuf[i4] = FileUtil2.dot(est.normalMatrix.data[i4], stepBuf);
                            }
                            // Predicted change from the quadratic model: −(½·stepᵀJᵀJ·step +
                            // g·step).
                            double quadraticReduction = -(FileUtil2.dot(gradientBuf, stepBuf) * 0.5 + linearReduction);
                            for (int i5 = 0; i5 < 3; i5++) {
                                gradientBuf[i5] = FileUtil2.dot(est.errorCov.data[i5], stepBuf) + (stepBuf[i5] * damping);
                            }
                            // Compares the change in squared error with a step-weighted quadratic
                            // form. Because the numerator is an absolute value, an accepted step
                            // can raise the error, which is why the best angles are tracked
                            // separately.
                            double actualReduction = Math.abs((curError * curError) - (trialError * trialError)) / (2.0 * FileUtil2.dot(gradientBuf, stepBuf));
                            // A trial counts as out of bounds if any angle leaves [0, 2π].
                            boolean angleOutOfBounds = (trialAngles2[0] < 0.0 || trialAngles2[0] > InstallAngleEstimator.TWO_PI) || (trialAngles2[1] < 0.0 || trialAngles2[1] > InstallAngleEstimator.TWO_PI) || (trialAngles2[2] < 0.0 || trialAngles2[2] > InstallAngleEstimator.TWO_PI);
                            if (actualReduction > 1.0E-4 && !angleOutOfBounds) {
                                // On acceptance, damping is divided by 4 with a floor of 10; for
                                // example, 100 → 25 → 10 → 10.
                                damping = Math.max(damping / 4.0, 10.0);
                                System.arraycopy(trialAngles2, 0, angles, 0, angles.length);
                                if (trialError < minError) {
                                    minError = trialError;
                                    System.arraycopy(angles, 0, initialAngles2, 0, initialAngles2.length);
                                }
                                curError = trialError;
                            } else if (angleOutOfBounds) {
                                if (quadraticReduction > 1.0) {
                                    // Restarts from a deterministic point that depends on the
                                    // iteration. For iter = 10 the angles are 0.628, 5.655 and
                                    // 3.456. curError is not refreshed here.
                                    angles[0] = (((double) iter) * InstallAngleEstimator.TWO_PI) / ((double) est.maxIterations);
                                    angles[1] = (((double) (est.maxIterations - iter)) * InstallAngleEstimator.TWO_PI) / ((double) est.maxIterations);
                                    angles[2] = (((double) (est.maxIterations + iter)) * InstallAngleEstimator.TWO_PI) / ((double) est.maxIterations) / 2.0;
                                }
                                damping = 100.0;
                            } else {
                                // On rejection, damping is multiplied by 5 with a cap of 100; for
                                // example, 10 → 50 → 100.
                                damping = Math.min(damping * 5.0, 100.0);
                            }
                            iter++;
                        }
                        Solver.recycle(solver);
                        if (Logger2.isEnabled()) {
                            LogUtil2.logDebug("EvaInsAng", "mSampleSpeed:" + ArrayFormat.formatMatrix(est.samples, 8));
                            LogUtil2.logDebug("EvaInsAng", "minError:" + minError);
                            LogUtil2.logDebug("EvaInsAng", "bestParams:" + ArrayFormat.format(initialAngles2, 8, true));
                        }
                        // Returns the pooled buffers; only initialAngles2 survives past this
                        // point.
                        pool1.release(angles, trialAngles2, gradientBuf, stepBuf, residualBuf2, residualBuf3);
                        MatrixPool.getInstance().release(jacBuf);
                        double[] errFBuf = pool1.acquire(numSamples);
                        double[] errLBuf = pool1.acquire(numSamples);
                        double[] errVBuf = pool1.acquire(numSamples);
                        InstallAngleEstimator.residualAbsComponents(errFBuf, errLBuf, errVBuf, initialAngles2, est.samples);
                        double rmsF = Math.sqrt(FileUtil2.dot(errFBuf, errFBuf) / ((double) errFBuf.length));
                        double rmsL = Math.sqrt(FileUtil2.dot(errLBuf, errLBuf) / ((double) errLBuf.length));
                        double rmsV = Math.sqrt(FileUtil2.dot(errVBuf, errVBuf) / ((double) errVBuf.length));
                        pool1.release(errFBuf, errLBuf, errVBuf);
                        // The acceptance threshold grows as fewer rows are used: 200 of 200 rows
                        // gives 1.0, and 100 rows gives 2.0. Every axis must be under it.
                        double expectedErr = ((double) est.sampleSize) / ((double) numSamples);
                        if (Logger2.isEnabled()) {
                            Logger2.log(3, "EvaInsAng", "errorFLV:" + rmsF + "," + rmsL + "," + rmsV + ";thresholdErr:" + expectedErr, null);
                        }
                        if (rmsF < expectedErr && rmsL < expectedErr && rmsV < expectedErr) {
                            solvedAngles = initialAngles2;
                            errHolder[0] = minError;
                        } else {
                            solvedAngles = null;
                        }
                    }
                } else {
                    solvedAngles = null;
                }
                // The finally block still clears running on this early return.
                if (solvedAngles == null) {
                    return;
                }
                // The first accepted result is published unconditionally.
                if (InstallAngleEstimator.installAngle == null) {
                    InstallAngleEstimator.installAngle = solvedAngles;
                    InstallAngleEstimator.installAngleError = this.resultError[0];
                    Logger2.record("VDR", String.format(Locale.ENGLISH, "install angle first:%s,%.2f", ArrayFormat.format(InstallAngleEstimator.installAngle, 6, true), Double.valueOf(InstallAngleEstimator.installAngleError)));
                } else {
                    double[] residualCheck = ArrayPool.getInstance().acquire(numSamples);
                    InstallAngleEstimator.residualAbs(residualCheck, InstallAngleEstimator.installAngle, this.estimator.samples);
                    double amplified = Math.sqrt(FileUtil2.dot(residualCheck, residualCheck) / ((double) residualCheck.length));
                    ArrayPool.getInstance().release(residualCheck);
                    // Replaces the stored angle when the new error is lower, or when the stored
                    // angle now fits the current samples more than √2 worse than its recorded
                    // error. For example, with a stored error of 0.5, a current residual of 0.8
                    // exceeds 0.707, so the stored angle is replaced even by a new error of 0.6.
                    if (this.resultError[0] < InstallAngleEstimator.installAngleError || amplified > InstallAngleEstimator.installAngleError * 1.414) {
                        InstallAngleEstimator.installAngle = solvedAngles;
                        InstallAngleEstimator.installAngleError = this.resultError[0];
                        Logger2.record("VDR", String.format(Locale.ENGLISH, "install angle update:%s,%.2f", ArrayFormat.format(InstallAngleEstimator.installAngle, 6, true), Double.valueOf(InstallAngleEstimator.installAngleError)));
                    }
                }
            } catch (Throwable e) {
                // Any failure drops the published angle but leaves installAngleError as it was.
                InstallAngleEstimator.installAngle = null;
                if (Logger2.isEnabled()) {
                    Logger2.logError("EvaInsAng", "cal ins ang error.", e);
                }
            } finally {
                this.estimator.running.set(false);
            }
        }
    }

    /**
     * Rotates each sample vector by the Z-Y-X Euler rotation Rz(psi)·Ry(phi)·Rx(theta), subtracts
     * (column 3, 0, 0), and stores the sum of absolute component differences. Rows are processed
     * up to errors.length, so samples needs at least that many rows. Example: with all angles 0
     * and sample (3, 0.1, −0.2, 3), the error is 0 + 0.1 + 0.2 = 0.3.
     */
    static void residualAbs(double[] errors, double[] params, double[][] samples) {
        double theta = params[0];
        double phi = params[1];
        double psi = params[2];
        double sTheta = Math.sin(theta);
        double cTheta = Math.cos(theta);
        double sPhi = Math.sin(phi);
        double cPhi = Math.cos(phi);
        double sPsi = Math.sin(psi);
        double cPsi = Math.cos(psi);
        for (int i = 0; i < errors.length; i++) {
            double[] s = samples[i];
            double ax = s[0];
            double ay = s[1];
            double az = s[2];
            double axTheory = cPsi * cPhi * ax + (-sPsi * cTheta + cPsi * sPhi * sTheta) * ay + (sPsi * sTheta + cPsi * sPhi * cTheta) * az - s[3];
            double ayTheory = sPsi * cPhi * ax + (cPsi * cTheta + sPsi * sPhi * sTheta) * ay + (-cPsi * sTheta + sPsi * sPhi * cTheta) * az;
            double azTheory = -sPhi * ax + cPhi * sTheta * ay + cPhi * cTheta * az;
            errors[i] = Math.abs(axTheory) + Math.abs(ayTheory) + Math.abs(azTheory);
        }
    }

    /**
     * Same rotation and target as residualAbs, but keeps the three absolute components separate so
     * each axis can be checked against the threshold on its own.
     */
    static void residualAbsComponents(double[] axError, double[] ayError, double[] azError, double[] params, double[][] samples) {
        double theta = params[0];
        double phi = params[1];
        double psi = params[2];
        double sTheta = Math.sin(theta);
        double cTheta = Math.cos(theta);
        double sPhi = Math.sin(phi);
        double cPhi = Math.cos(phi);
        double sPsi = Math.sin(psi);
        double cPsi = Math.cos(psi);
        for (int i = 0; i < axError.length; i++) {
            double[] s = samples[i];
            double ax = s[0];
            double ay = s[1];
            double az = s[2];
            double axVal = Math.abs(cPsi * cPhi * ax + (-sPsi * cTheta + cPsi * sPhi * sTheta) * ay + (sPsi * sTheta + cPsi * sPhi * cTheta) * az - s[3]);
            double ayVal = Math.abs(sPsi * cPhi * ax + (cPsi * cTheta + sPsi * sPhi * sTheta) * ay + (-cPsi * sTheta + sPsi * sPhi * cTheta) * az);
            double azVal = Math.abs(-sPhi * ax + cPhi * sTheta * ay + cPhi * cTheta * az);
            axError[i] = axVal;
            ayError[i] = ayVal;
            azError[i] = azVal;
        }
    }

    /**
     * Fills one row per sample with the derivatives of residualAbs's summed absolute error with
     * respect to the three angles. Each term multiplies a component's derivative by its sign,
     * computed as e/|e|, so a component that is exactly zero makes that term 0/0 and the row NaN.
     */
    static void jacobian(double[][] jacobian, double[] params, double[][] samples) {
        double theta = params[0];
        double phi = params[1];
        double psi = params[2];
        double sTheta = Math.sin(theta);
        double cTheta = Math.cos(theta);
        double sPhi = Math.sin(phi);
        double cPhi = Math.cos(phi);
        double sPsi = Math.sin(psi);
        double cPsi = Math.cos(psi);
        for (int i = 0; i < jacobian.length; i++) {
            double[] s = samples[i];
            double ax = s[0];
            double ay = s[1];
            double az = s[2];
            double speed = s[3];
            double sPhiSPsi = sPhi * sPsi;
            double cPsiSTheta = cPsi * sTheta;
            double errYzCoef = sPhiSPsi * cTheta - cPsiSTheta;
            double cPsiCTheta = cPsi * cTheta;
            double axCPhi = ax * cPhi;
            double axCPhiSPsi = axCPhi * sPsi;
            double errY = (sPhiSPsi * sTheta + cPsiCTheta) * ay + az * errYzCoef + axCPhiSPsi;
            double sPsiSTheta = sPsi * sTheta;
            double sPhiCPsi = sPhi * cPsi;
            double errXzCoef = sPsiSTheta + sPhiCPsi * cTheta;
            double sPhiCPsiSTheta = sPhiCPsi * sTheta;
            double sPsiCTheta = sPsi * cTheta;
            double axCPhiCPsi = axCPhi * cPsi;
            double errX = az * errXzCoef + (sPhiCPsiSTheta - sPsiCTheta) * ay + axCPhiCPsi - speed;
            double ayCPhi = ay * cPhi;
            double azCPhi = az * cPhi;
            double axSPhi = ax * sPhi;
            double errZ = ayCPhi * sTheta + azCPhi * cTheta - axSPhi;
            // Derivative of the summed absolute residuals with respect to params[0].
            double dTheta = (((-sPhi) * sPsi * sTheta - cPsiCTheta) * az + errYzCoef * ay) * errY / Math.abs(errY)
                    + (errXzCoef * ay + (sPsiCTheta - sPhiCPsiSTheta) * az) * errX / Math.abs(errX)
                    + (ayCPhi * cTheta - azCPhi * sTheta) * errZ / Math.abs(errZ);
            double errY2 = (sPsiSTheta * sPhi + cPsiCTheta) * ay + (sPsiCTheta * sPhi - cPsiSTheta) * az + ax * sPsi * cPhi;
            double errX2 = (cPsiSTheta * sPhi - sPsiCTheta) * ay + (cPsiCTheta * sPhi + sPsiSTheta) * az + ax * cPsi * cPhi - speed;
            double aySTheta = ay * sTheta;
            double azCTheta = az * cTheta;
            double negErrZ = axSPhi - aySTheta * cPhi - azCTheta * cPhi;
            double negAx = -ax;
            // Derivative with respect to params[1].
            double dPhi = (negAx * sPsi * sPhi + aySTheta * sPsi * cPhi + azCTheta * sPsi * cPhi) * errY2 / Math.abs(errY2)
                    + (negAx * cPsi * sPhi + aySTheta * cPsi * cPhi + azCTheta * cPsi * cPhi) * errX2 / Math.abs(errX2)
                    + (aySTheta * sPhi + azCTheta * sPhi + axCPhi) * negErrZ / Math.abs(negErrZ);
            double cThetaSPhi = cTheta * sPhi;
            double sThetaSPhi = sTheta * sPhi;
            double projX = (sPsiSTheta + cThetaSPhi * cPsi) * az + (sThetaSPhi * cPsi - sPsiCTheta) * ay + axCPhiCPsi;
            double cThetaSPhiSPsi = cThetaSPhi * sPsi;
            double errY3 = (sThetaSPhi * sPsi + cPsiCTheta) * ay + (cThetaSPhiSPsi - cPsiSTheta) * az + axCPhiSPsi;
            double termY = projX * errY3 / Math.abs(errY3);
            double errX3 = projX - speed;
            // Derivative with respect to params[2]; the third residual does not depend on it.
            double dPsi = termY + (ay * ((-sTheta) * sPhi * sPsi - cPsiCTheta) + az * (cPsiSTheta - cThetaSPhiSPsi) - axCPhiSPsi) * errX3 / Math.abs(errX3);
            jacobian[i][0] = dTheta;
            jacobian[i][1] = dPhi;
            jacobian[i][2] = dPsi;
        }
    }
}
