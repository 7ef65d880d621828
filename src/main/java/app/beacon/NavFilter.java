/*
 * Propagates a navigation state and its 15x15 error covariance for a Kalman-style filter.
 * predictState advances position and velocity (state[0..5]) and the attitude quaternion
 * (state[6..9]) from acceleration and gyro rates. buildMatrices fills the discrete transition
 * matrix A and the noise-input matrix B. propagateCovariance, transformCovariance and
 * transformCovarianceInverse form the predicted covariance, the innovation covariance and the
 * gain. Every method is static and writes into shared static buffers such as attitudeMatrix,
 * attitudeQuat and residual, so those buffers hold only what the latest call left.
 */
package app.beacon;

public final class NavFilter {
    /** Helper to predict the state with time interval: dt */
    public static void predictState(final double[] state, final double[] acc, final double[] gyr,
                                    final double[] acc_bias, final double dt) {
        // The quaternion comes from state[6..9] in the [x, y, z, w] order that RotationUtil uses.
        // The final copy writes state.length entries from the 10-entry stateVector, so state must
        // hold exactly 10 values.
        System.arraycopy(state, 6, attitudeQuat, 0, attitudeQuat.length);
        RotationUtil.quatToMatrix(attitudeMatrix, attitudeQuat);

        // residual = attitude * acc - acc_bias
        for (int i = 0; i < residual.length; i++) {
            // Row i of the rotation matrix dotted with acc rotates the body acceleration into the
            // navigation frame. The bias is subtracted after that rotation, in the navigation
            // frame.
            residual[i] = FileUtil2.dot(attitudeMatrix.data[i], acc);
            residual[i] -= acc_bias[i];
        }

        // Starts as the identity; only the i,i+3 entries are set off the diagonal below.
        FileUtil2.clear(stateTransition);
        FileUtil2.clear(processNoise);
        // dt2 and dt form the 6x3 input matrix. For dt = 0.1, the position rows get 0.005 and the
        // velocity rows get 0.1 per unit of residual acceleration.
        final double dt2 = dt * dt / 2.0;
        for (int i = 0; i < 3; i++) {
            stateTransition.set(i, i, 1.0);
            stateTransition.set(i + 3, i + 3, 1.0);
            // pos += t * vel
            stateTransition.set(i, i + 3, dt);

            // pos += 0.5 t^2 * acc
            processNoise.set(i, i, dt2);
            // vel += t * acc
            processNoise.set(i + 3, i, dt);
        }

        // multiply
        for (int i = 0; i < stateVector.length - 4; i++) {
            // stateVector.length - 4 is 6, so only position and velocity are computed here, each
            // as F*state + G*residual. With dt = 1, vel = 2 and a zero residual, position grows by
            // 2.
            stateVector[i] = 0;
            for (int j = 0; j < stateTransition.cols; j++) {
                stateVector[i] += stateTransition.data[i][j] * state[j];
            }
            stateVector[i] += FileUtil2.dot(processNoise.data[i], residual);
        }

        // ------------------------ new quaternion --------------------------
        final double a1 = gyr[0] * dt;
        final double a2 = gyr[1] * dt;
        final double a3 = gyr[2] * dt;
        // a is the rotation angle |gyr|*dt, and it sets the half-angle sine and cosine used below.
        final double a = FileUtil2.norm(gyr) * dt;

        // The old quaternion is copied first, so a zero rotation leaves state[6..9] unchanged and
        // skips the division by a.
        System.arraycopy(attitudeQuat, 0, stateVector, 6, attitudeQuat.length);
        // if magnitude is zero, then no update is needed.
        if (a != 0.0) {
            // quatDerivative is [4][4]
            FileUtil2.clear(quatDerivative);
            quatDerivative.set(0, 1, a3);
            quatDerivative.set(0, 2, -a2);
            quatDerivative.set(0, 3, a1);
            quatDerivative.set(1, 2, a1);
            quatDerivative.set(1, 3, a2);
            quatDerivative.set(2, 3, a3);
            // Each upper entry is mirrored below the diagonal with its sign flipped before row i
            // is scaled, and its own row is scaled later. As a result, every off-diagonal entry is
            // multiplied by sin(a/2)/a exactly once.
            for (int i = 0; i < 4; i++) {
                for (int j = i + 1; j < 4; j++) {
                    quatDerivative.set(j, i, -quatDerivative.get(i, j));
                }
                FileUtil2.scaleInto(quatDerivative.data[i], quatDerivative.data[i], 1.0 / a * Math.sin(a / 2.0));
                // The cos(a/2) diagonal together with the sin(a/2)/a off-diagonals gives the
                // closed-form quaternion step for a constant rate over dt.
                quatDerivative.set(i, i, Math.cos(a / 2.0));
            }

            for (int i = 0; i < 4; i++) {
                double k = FileUtil2.dot(quatDerivative.data[i], attitudeQuat);
                stateVector[6 + i] = k;
            }
        }
        System.arraycopy(stateVector, 0, state, 0, state.length);
    }


    /**
     * Fills A as identity plus dt*F and B as dt*G, using the quaternion in sensor[6..9]. A needs
     * at least 15 columns, and B needs at least 15 rows and 12 columns. Afterwards the shared
     * attitudeMatrix holds the skew matrix of R*acc, not the rotation.
     */
    public static void buildMatrices(Matrix2 A, Matrix2 B, final double[] sensor, final double[] acc, final double dt) {
        System.arraycopy(sensor, 6, attitudeQuat, 0, attitudeQuat.length);
        RotationUtil.quatToMatrix(attitudeMatrix, attitudeQuat);
        // Diagonal entries start at 1/dt so the final scaling by dt turns them into 1.0; with dt of
        // zero they become 0. Entries set explicitly below become value*dt after scaling.
        FileUtil2.clear(A);
        for (int i = 0; i < A.rows; i++) {
            A.set(i, i, dt != 0 ? 1.0 / dt : 0.0);
        }
        FileUtil2.clear(B);

        // Rows 0-2 of A couple position to velocity. Rows 3-5 and 6-8 carry R and -R on columns
        // 9-11 and 12-14. B maps its 12 inputs into rows 3-14.
        for (int i = 0; i < 3; i++) {
            A.set(i, i + 3, 1.0);
            B.set(i + 9, i + 6, 1.0);
            B.set(i + 12, i + 9, 1.0);

            for (int j = 0; j < 3; j++) {
                A.set(i + 3, j + 9, attitudeMatrix.get(i, j));
                A.set(i + 6, j + 12, -attitudeMatrix.get(i, j));

                B.set(i + 3, j, attitudeMatrix.get(i, j));
                B.set(i + 6, j + 3, -attitudeMatrix.get(i, j));
            }
        }

        for (int i = 0; i < residual.length; i++) {
            residual[i] = FileUtil2.dot(attitudeMatrix.data[i], acc);
        }


        // attitudeMatrix is reused as the skew matrix of R*acc. For a residual of (1, 0, 0) it
        // becomes [[0,0,0],[0,0,-1],[0,1,0]], which fills rows 3-5, columns 6-8 of A.
        FileUtil2.clear(attitudeMatrix);
        attitudeMatrix.set(0, 1, -residual[2]);
        attitudeMatrix.set(0, 2, residual[1]);
        attitudeMatrix.set(1, 2, -residual[0]);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < i; j++) {
                attitudeMatrix.set(i, j, -attitudeMatrix.get(j, i));
            }
            for (int j = 0; j < 3; j++) {
                A.set(i + 3, j + 6, attitudeMatrix.get(i, j));
            }
        }

        // Scaling last turns the 1/dt diagonal into 1 and every other entry into entry*dt. For dt
        // = 0, both matrices become all zero.
        FileUtil2.scale(A, A, dt);
        FileUtil2.scale(B, B, dt);
    }

    /**
     * Computes cov = Phi*cov*Phi^T + Hj*diag(R, Q)*Hj^T in place, with Phi 15x15 and Hj 15x12. R
     * and Q must be the same size and at most 6x6, because Q is placed at offset 6 in the 12x12
     * block.
     */
    public static void propagateCovariance(final Matrix2 cov,
                                           final Matrix2 Phi, final Matrix2 Hj,
                                           final Matrix2 R, final Matrix2 Q) {
        FileUtil2.transpose(tmpCovA, Phi);
        // Each product writes into a buffer it does not read. Phi^T goes to tmpCovA, cov*Phi^T to
        // tmpCovB, and Phi times that back to tmpCovA.
        FileUtil2.multiply(tmpCovB, cov, tmpCovA);
        FileUtil2.multiply(tmpCovA, Phi, tmpCovB);
        FileUtil2.copy(cov, tmpCovA);

        FileUtil2.clear(augmentedCov);
        for (int i = 0; i < R.rows; i++) {
            for (int j = 0; j < R.cols; j++) {
                augmentedCov.set(i, j, R.get(i, j));
                augmentedCov.set(i + 6, j + 6, Q.get(i, j));
            }
        }

        FileUtil2.transpose(jacobianH, Hj);
        FileUtil2.multiply(tmpGain, augmentedCov, jacobianH);
        FileUtil2.multiply(tmpCovB, Hj, tmpGain);
        FileUtil2.add(cov, cov, tmpCovB);
    }

    /**
     * Forms tmp = Hj*Phi*Hj^T + error, where Phi is the covariance being projected. The pool
     * matrices are sized from the inputs and handed back at the end.
     */
    public static void transformCovariance(final Matrix2 tmp, final Matrix2 Phi, final Matrix2 Hj, final Matrix2 error) {
        final MatrixPool pool = MatrixPool.getInstance();
        final Matrix2 HT = pool.obtain(Hj.cols, Hj.rows);
        FileUtil2.transpose(HT, Hj);

        // Phi * H^T
        final Matrix2 tmpC = pool.obtain(Phi.rows, HT.cols);
        FileUtil2.multiply(tmpC, Phi, HT);

        // H * Phi * H^T
        final Matrix2 tmpD = pool.obtain(Hj.rows, tmpC.cols);
        FileUtil2.multiply(tmpD, Hj, tmpC);

        // H * Phi * H^T + R
        FileUtil2.add(tmp, tmpD, error);

        pool.release(HT, tmpC, tmpD);
    }

    /**
     * Computes tmp = Phi*Hj^T*(Hj*Phi*Hj^T + error)^-1. The bracketed matrix is Hj.rows square and
     * must be invertible, and tmp must be Phi.rows by Hj.rows.
     */
    public static void transformCovarianceInverse(final Matrix2 tmp, final Matrix2 Phi, final Matrix2 Hj, final Matrix2 error) {
        final Matrix2 HT = MatrixPool.getInstance().obtain(Hj.cols, Hj.rows);
        FileUtil2.transpose(HT, Hj);

        // Phi * H^T
        final Matrix2 PhiPHT = MatrixPool.getInstance().obtain(Phi.rows, HT.cols);
        FileUtil2.multiply(PhiPHT, Phi, HT);

        // H * Phi * H^T
        final Matrix2 tmpD = MatrixPool.getInstance().obtain(Hj.rows, PhiPHT.cols);
        FileUtil2.multiply(tmpD, Hj, PhiPHT);

        // H * Phi * H^T + R
        FileUtil2.add(tmpD, tmpD, error);


        final Matrix2 iTmpD = MatrixPool.getInstance().obtain(tmpD.rows, tmpD.rows);
        // (H * Phi * H^T + R)^(-1)
        FileUtil2.invert(iTmpD, tmpD);
        FileUtil2.multiply(tmp, PhiPHT, iTmpD);

        MatrixPool.getInstance().release(PhiPHT, HT, tmpD, iTmpD);
    }

    /**
     * Rebuilds quat from (I - [w]x)*R, a first-order small-angle rotation. For w = 0 the rotation
     * is unchanged, and quat comes back at unit length because quatToMatrix divides by |q|^2.
     */
    public static void updateAttitude(double[] quat, double[] wx_wy_wz_rad) {
        RotationUtil.quatToMatrix(attitudeMatrix, quat);

        FileUtil2.clear(skewMatrix);
        skewMatrix.set(0, 1, -wx_wy_wz_rad[2]);
        skewMatrix.set(0, 2, wx_wy_wz_rad[1]);
        skewMatrix.set(1, 2, -wx_wy_wz_rad[0]);
        skewMatrix.set(1, 0, wx_wy_wz_rad[2]);
        skewMatrix.set(2, 0, -wx_wy_wz_rad[1]);
        skewMatrix.set(2, 1, wx_wy_wz_rad[0]);
        // The diagonal is set after the negation, so it stays +1 and the result is I - [w]x.
        FileUtil2.scale(skewMatrix, skewMatrix, -1);
        for (int i = 0; i < skewMatrix.rows; i++) {
            skewMatrix.set(i, i, 1.0);
        }
        FileUtil2.multiply(tmpRotation, skewMatrix, attitudeMatrix);

        RotationUtil.matrixToQuat(quat, tmpRotation);
    }


    /**
     * These work buffers are shared by all the methods above, and each call overwrites the ones it
     * uses.
     */
    public static Matrix2 stateTransition = new Matrix2(6, 6);
    private static Matrix2 processNoise = new Matrix2(6, 3);

    private static Matrix2 quatDerivative = new Matrix2(4, 4);
    public static Matrix2 attitudeMatrix = new Matrix2(3, 3);
    public static Matrix2 skewMatrix = new Matrix2(3, 3);
    public static Matrix2 tmpRotation = new Matrix2(3, 3);

    public static Matrix2 covariance = new Matrix2(15, 15);
    /**
     * After propagateCovariance, tmpCovA still holds Phi*cov*Phi^T without the noise term.
     */
    public static Matrix2 tmpCovA = new Matrix2(15, 15);
    private static Matrix2 tmpCovB = new Matrix2(15, 15);
    public static Matrix2 kalmanGain = new Matrix2(15, 12);
    private static Matrix2 augmentedCov = new Matrix2(12, 12);
    private static Matrix2 jacobianH = new Matrix2(12, 15);
    private static Matrix2 tmpGain = new Matrix2(12, 15);

    public static Matrix2 measurementMatrix = new Matrix2(6, 15);
    public static double[] residual = new double[3];

    public static double[] attitudeQuat = new double[4];
    /**
     * Holds six position and velocity values followed by the four quaternion components.
     */
    private static double[] stateVector = new double[10];
}
