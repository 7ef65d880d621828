/*
 * Fuses inertial samples with GPS position and speed/heading observations in a Kalman filter. The
 * filter has a 15-entry correction vector covering position, velocity, attitude and two 3-axis
 * bias terms, while navState holds position, velocity and an attitude quaternion. Before
 * initialization, update only averages accelerometer samples and smooths GPS accuracy, speed and
 * heading. Once these are stable, it sets the initial attitude, state and covariances. After that,
 * each call predicts with NavFilter, builds a masked measurement from whatever observations
 * arrived, and applies the gain to the state and biases. Along the way it feeds velocity samples
 * to the install-angle estimator and starts its solver thread.
 */
package app.beacon;

import java.util.Arrays;

/**
 * マルチセンサー運用時に GPSの座標をフィードバックする
 */
public final class GpsAidedIns {
    /**
     * Two pi, used to wrap angles into the range 0 to 2π.
     */
    private static final double PI2 = 6.283185307179586;

    /**
     * Set once the initialization branch of update has built the state and covariances; until then
     * update only collects init samples.
     */
    boolean initialized = false;
    /**
     * Set when an install angle exists and the filter cost is low, and cleared after 30 s without
     * a fix at high cost; it drives getStatus, isReady and bias saving.
     */
    private boolean converged = false;

    long timeMs = 0;
    /**
     * Time of the last update that carried posNed; compared with timeMs for the 2 s status window
     * and the 30 s divergence check.
     */
    private long lastFixTimeMs = 0;

    private double prevSpeed = 0.0;

    /**
     * Sum of accepted accelerometer samples during init, divided in place by initSampleCount once
     * that many are in, so from then on it holds the mean.
     */
    private double[] accelSum = null;
    /**
     * Smoothed accuracy, speed and heading in radians from posAvw, each new sample weighted 0.5
     * against the running value.
     */
    private double[] initPos = null;

    /**
     * Reference fix, seeded from the first posNed and then replaced by each fix. The exception is
     * a stationary step (headingMeas 0) that moved less than 3 m horizontally, when this reference
     * is fed back as the position measurement instead.
     */
    private double[] firstPosition = null;

    /**
     * Accumulates correction[9..11] on every filtered update; loaded from
     * TrackConfig.MathConstants.vectorA at init and saved back there.
     */
    private double[] gyroBias = new double[3];
    /**
     * Accumulates correction[12..14]; loaded from vectorB at init and saved back there.
     */
    private double[] accelBias = new double[3];

    double[] navState = new double[10]; // 航法状態 [位置(3), 速度(3), 姿勢クォータニオン(4)]
    /**
     * Indices 0-2 carry position and 3-5 velocity terms; zeroed at the start of every filtered
     * step before being filled.
     */
    private double[] measError = new double[6]; // 測定ベクトル
    /**
     * 1 marks a row of H and of the measurement that takes part in the update; the count of ones
     * sizes the reduced matrices.
     */
    private int[] measMask = new int[6];
    /**
     * Third row of the attitude matrix built from the quaternion, dotted with the bias-adjusted
     * gyro sample.
     */
    double yawError = 0.0;

    /**
     * 15x15; null until initialization creates it.
     */
    private Matrix2 stateCov; // 状態共分散
    /**
     * 6x6 diagonal passed to propagateCovariance: 0.5² on the first three entries and one degree
     * squared on the rest.
     */
    private Matrix2 measCov;
    private Matrix2 priorBiasCov;

    private double posError = 0.0;
    private double velError = 0.0;
    double headingError = 0.0;

    /**
     * Exponential average (0.9 old, 0.1 new) of y'·S⁻¹·y. exp(-0.5·score) above 0.7 allows
     * convergence and bias saving, and below 0.3 can drop convergence. For example, a score of 0.5
     * gives exp(-0.25) ≈ 0.78.
     */
    private double filterScore = 0.0; // 測定コストの移動平均

    /**
     * Number of consecutive accepted accelerometer samples needed before init can complete;
     * initCount counts them.
     */
    private int initSampleCount = 200;
    private int initCount = 0;

    /**
     * Time of the last bias save; saves are spaced more than 60 s apart.
     */
    private long lastCorrectionTimeMs = 0;

    /**
     * 3x3 scratch holding the initial attitude rotation before it is turned into a quaternion.
     */
    private Matrix2 rotMat = new Matrix2(3, 3);

    /**
     * Install-angle estimator fed with velocity samples while moving; reset with the filter and on
     * divergence.
     */
    private InstallAngleEstimator gpsBuffer = new InstallAngleEstimator();

    /**
     * Wraps at 10,000,000; only printed in the init log line.
     */
    private int updateCount = 0;

    public GpsAidedIns() {
        reset3();
    }


    /**
     * 初期化
     */
    public final void reset3() {
        if (Logger2.isEnabled()) Logger2.log(3, "GpsAidedIns", "reset()", null);
        gpsBuffer.reset();

        initialized = false;
        converged = false;

        timeMs = 0;
        lastFixTimeMs = 0;

        prevSpeed = 0.0;
        accelSum = null;
        initPos = null;
        firstPosition = null;

        // Biases are zeroed here, but initialization reloads them from TrackConfig.
        Arrays.fill(gyroBias, 0.0);
        Arrays.fill(accelBias, 0.0);

        Arrays.fill(navState, 0.0);
        Arrays.fill(measError, 0.0);

        // Covariances are dropped; update touches them only after initialized is set again, and
        // that step recreates them.
        priorBiasCov = null;
        measCov = null;
        stateCov = null;

        updateCount = 0;
        yawError = 0.0;
        posError = 0.0;
        velError = 0.0;
        headingError = 0.0;
        filterScore = 0.0;
        initCount = 0;

        lastCorrectionTimeMs = 0;
    }


    public final int getStatus() {
        // A fix within the last 2000 ms counts as recent. Codes: 1 converged with a recent fix, 2
        // converged without one, 3 unconverged with one, 4 unconverged without.
        boolean recentlyHit = timeMs - lastFixTimeMs <= 2000;
        int status;
        if (!converged) {
            status = recentlyHit ? 3 : 4;
        }
        else {
            status = recentlyHit ? 1 : 2;
        }
        return status;
    }
    public final boolean isReady() {
        // installAngle is a static field of InstallAngleEstimator, so it is shared by every
        // instance.
        return converged && InstallAngleEstimator.installAngle != null;
    }


    /**
     * センサーデータとGPSの観測値から航法状態を更新する
     * @param timeMs 時刻[ms]
     * @param dt     前回呼び出しからの経過時間
     * @param accel  加速度
     * @param gyro   角速度
     * @param posNed    北座標系XYZ位置[m] (null の場合は位置観測なし)
     * @param posAvw    [精度, 速度[m/s], 進行方向[deg]] (null の場合は速度観測なし)
     * @param headingMeas 速度観測値 (0 の場合は静止, Double.MAX_VALUE の場合は未使用)
     */
    public final void update(long timeMs, double dt,
                             double[] accel, double[] gyro,
                             double[] posNed, double[] posAvw,
                             double headingMeas)
    {
        Matrix2 A;
        int i, j;       // for

        updateCount = (updateCount + 1) % 10000000;
        this.timeMs = timeMs;
        // Any fix refreshes the fix time, even before initialization; the first fix also seeds
        // firstPosition.
        if (posNed != null) {
            lastFixTimeMs = timeMs;
            if (firstPosition == null) {
                this.firstPosition = new double[] {posNed[0], posNed[1], posNed[2]};
            }
        }

        if (initialized) {
            // Gravity at the configured latitude and altitude; used in prediction and to remove
            // gravity from the rotated acceleration.
            final double[] gravant = GravityModel.gravityAt(TrackConfig.sensorState.latitude, TrackConfig.sensorState.altitude);

            // 既存のバイアス値に補正値を加算
            FileUtil2.addVectors(accel, accel, gyroBias);
            FileUtil2.addVectors(gyro, gyro, accelBias);

            // 航法状態を予測
            NavFilter.predictState(navState, accel, gyro, gravant, dt);

            // 共分散を予測
            A = NavFilter.covariance;
            final Matrix2 G = NavFilter.kalmanGain;
            // Fills NavFilter's shared covariance and gain scratch matrices for this dt, then
            // propagates stateCov in place with measCov and priorBiasCov.
            NavFilter.buildMatrices(A, G, navState, accel, dt);
            NavFilter.propagateCovariance(stateCov, A, G, measCov, priorBiasCov);


            // 速度を取得
            final double speed = posAvw != null ? posAvw[1] : 0;

            // Rebuilt from zero each step, so rows not set this step read as 0.
            Arrays.fill(measError, 0.0);

            // 測定ベクトル Z の設定
            if (posNed != null) {
                System.arraycopy(posNed, 0, measError, 0, 3);

                // A stationary step treats a horizontal shift of under 3 m as jitter and measures
                // the reference instead. E.g. reference (0,0) and fix (2,2): norm ≈ 2.83 keeps the
                // reference; fix (3,1): norm ≈ 3.16 replaces it.
                if (headingMeas == 0) {
                    double[] posTmp = new double[] {
                            posNed[0] - firstPosition[0],
                            posNed[1] - firstPosition[1]
                    };

                    // 3m未満の移動の場合は前回位置を使う
                    if (FileUtil2.norm(posTmp) < 3.0) {
                        System.arraycopy(firstPosition, 0, measError, 0, 3);
                    }
                    else {
                        System.arraycopy(posNed, 0, firstPosition, 0, 3);
                    }
                }
                else {
                    System.arraycopy(posNed, 0, firstPosition, 0, 3);
                }
            }
            // Starts as GPS speed and is overridden by headingMeas unless that is
            // Double.MAX_VALUE; the no-install-angle branch may replace it again below.
            measError[3] = speed;
            if (headingMeas != Double.MAX_VALUE) {
                measError[3] = headingMeas;
            }

            // 観測行列
            final Matrix2 H = NavFilter.measurementMatrix;
            FileUtil2.zero(H);

            // The install-angle model is used only on steps without a position fix, once an angle
            // has been estimated; every step with a fix takes the identity-row branch.
            final double[] installAngles = posNed == null ? InstallAngleEstimator.installAngle : null;

            // 設置角度が無い場合の観測
            if (installAngles == null) {
                // Identity rows map measurement 0-5 straight onto navState[0..5].
                for (i = 0; i < 6; i++) {
                    H.set(i, i, 1.0);
                }
                // 静止している場合は速度0で補正
                if (headingMeas == 0) {
                    measError[3] = measError[4] = measError[5] = 0;
                }
                else if (posAvw != null && (speed > 5 && posAvw[2] != 0)) {
                    final double degRad = Math.toRadians(posAvw[2]);
                    measError[3] = speed * Math.cos(degRad);
                    measError[4] = speed * Math.sin(degRad);
                }

                // クォータニオンから姿勢行列を求めヨー角速度を算出
                System.arraycopy(navState, 6, NavFilter.attitudeQuat, 0, NavFilter.attitudeQuat.length);
                RotationUtil.quatToMatrix(NavFilter.skewMatrix, NavFilter.attitudeQuat);
                yawError = FileUtil2.dot(NavFilter.skewMatrix.data[2], gyro);
            }
            // 設置角度がある場合は設置角で回転した観測を使う
            else {
                // A becomes the transpose of the install-angle rotation matrix.
                A = NavFilter.attitudeMatrix;
                final Matrix2 J = NavFilter.skewMatrix;
                RotationUtil.eulerToMatrix(J, installAngles);
                FileUtil2.transpose(A, J);

                System.arraycopy(navState, 6, NavFilter.attitudeQuat, 0, NavFilter.attitudeQuat.length);
                RotationUtil.quatToMatrix(NavFilter.skewMatrix, NavFilter.attitudeQuat);

                // ヨー算出
                yawError = FileUtil2.dot(NavFilter.skewMatrix.data[2], gyro);

                // 姿勢回転後の加速度から重力を減算
                for (i = 0; i < 3; i++) {
                    // Each attitude-matrix row dotted with accel, minus gravity, gives the
                    // gravity-free acceleration in residual.
                    NavFilter.residual[i] = FileUtil2.dot(NavFilter.skewMatrix.data[i], accel) - gravant[i];
                }
                FileUtil2.transpose(NavFilter.tmpRotation, NavFilter.skewMatrix);

                // skewMatrix is reused to hold the product of the install rotation and the
                // transposed attitude matrix; its rows fill columns 3-5 of velocity rows 3-5 in H.
                FileUtil2.multiply(NavFilter.skewMatrix, A, NavFilter.tmpRotation);

                for (i=0; i<3; i++) {
                    H.set(i, i, 1.0);    // 位置
                    System.arraycopy(NavFilter.skewMatrix.data[i], 0, H.data[i+3], 3, 3);
                }

                // velError and headingError are the first component of the combined rotation
                // applied to the gravity-free acceleration and to the current velocity.
                velError = FileUtil2.dot(NavFilter.skewMatrix.data[0], NavFilter.residual);
                System.arraycopy(navState, 3, NavFilter.residual, 0, NavFilter.residual.length);
                headingError = FileUtil2.dot(NavFilter.skewMatrix.data[0], NavFilter.residual);
            }

            // 測定ノイズ
            final Matrix2 Q = NavFilter.stateTransition;
            FileUtil2.zero(Q);

            for (i=0; i<3; ++i) {
                Q.set(i, i, Math.pow(TrackConfig.MathConstants.threeOverSqrtThree,   2.0));
                Q.set(i+3, i+3, Math.pow(10,   2.0));
            }
            Q.set(3, 3, Math.pow(5,   2.0));

            // Without an install angle, a stationary step uses 0.25² on all velocity rows, and a
            // moving step with a heading uses 1² on rows 3-4.
            if (installAngles == null) {
                // 静止している場合
                if (headingMeas == 0.0) {
                    for (i = 0; i < 3; i++) {
                        Q.set(i + 3, i + 3, Math.pow(0.25, 2.0));
                    }
                }
                else if (posAvw != null && (speed > 5 && posAvw[2] != 0)) {
                    for (i = 0; i < 2; i++) {
                        Q.set(i + 3, i + 3, Math.pow(1.0, 2.0));
                    }
                }
            }

            // 有効な観測だけ利用する
            Arrays.fill(measMask, 0);

            // Position rows are used only when a fix arrived.
            if (posNed != null) {
                Arrays.fill(measMask, 0, 3, 1);

                // 高さが0の場合はZ軸は対象外
                if (posNed[2] == 0.0) {
                    measMask[2] = 0;
                }
            }

            // With an install angle, row 3 needs either speed over 5 m/s or a headingMeas. Rows 4
            // and 5 are always used, with their measurements left at 0.
            if (installAngles != null) {
                if (posAvw != null && speed > 5) {
                    measMask[3] = 1;
                }
                if (headingMeas != Double.MAX_VALUE) {
                    measMask[3] = 1;
                }

                measMask[5] = measMask[4] = 1;
            }
            else {
                // Without an install angle, a stationary step uses all three velocity rows, and a
                // fast step with a heading uses rows 3-4.
                if (headingMeas == 0.0) {
                    measMask[5] = measMask[4] = measMask[3] = 1;
                }
                else if (posAvw != null && (speed > 5 && posAvw[2] != 0)) {
                    measMask[4] = measMask[3] = 1;
                }
            }

            // With no active rows the method returns before taking anything from the pools, also
            // skipping the covariance update and the convergence checks.
            int measCount = FileUtil2.countSet(measMask);

            // 観測対象なし
            if (measCount == 0) return;

            // 有効な観測だけ抽出した観測行列
            Matrix2 updateC = MatrixPool.getInstance().get(measCount, H.cols);

            // 有効な観測だけ抽出した測定ノイズ
            Matrix2 measNoise = MatrixPool.getInstance().get(measCount, measCount);
            // Pooled buffers, all released at the end of this branch; correction has 15 entries to
            // match the gain rows.
            double[] measDiff = ArrayPool.getInstance().get(measCount);
            double[] correction = ArrayPool.getInstance().get(15);

            // Packs active rows of H and of the measurement into consecutive rows, and active rows
            // and columns of Q into measNoise; e.g. mask 1,1,0,1,0,0 maps rows 0, 1, 3 to 0, 1, 2.
            for (i = j = 0; i < measMask.length; i++) {
                if (measMask[i] == 1) {
                    System.arraycopy(H.data[i], 0, updateC.data[j], 0, H.cols);
                    measDiff[j] = measError[i];

                    for (int x = 0, y = 0; x < measMask.length; x++) {
                        if (measMask[x] == 1) {
                            measNoise.set(j, y, Q.get(i, x));
                            y++;
                        }
                    }

                    j++;
                }
            }

            // イノベーション y = z - H * x
            for (i=0; i<measDiff.length; ++i) {
                // Only six columns are summed because H is zeroed and set only in columns 0-5 by
                // both branches.
                double d = 0;
                for (j=0; j<6; ++j) {
                    d += updateC.get(i,j) * navState[j];
                }
                measDiff[i] -= d;
            }

            // S = H*P*H' + R
            final Matrix2 HM = MatrixPool.getInstance().get(measNoise.rows, measNoise.cols);
            // HM receives S from stateCov, the reduced H and measNoise.
            NavFilter.transformCovariance(HM, stateCov, updateC, measNoise);

            // cost = y' * S^-1 * y
            final Matrix2 LW = MatrixPool.getInstance().get(HM.rows, HM.cols);

            // LW = S⁻¹, so cost is the squared Mahalanobis length of the innovation.
            FileUtil2.invert(LW, HM);
            double cost = 0.0;
            for (i=0; i<measDiff.length; i++) {
                double dot = 0;
                for (j= 0; j<measDiff.length; j++) {
                    dot += LW.get(i, j) * measDiff[j];
                }
                cost += measDiff[i] * dot;
            }
            filterScore = 0.9 * filterScore + 0.1 * cost;

            // カルマンゲイン
            final Matrix2 K = MatrixPool.getInstance().get(H.cols, measCount);
            // K has one row per correction entry and one column per active measurement.
            NavFilter.transformCovarianceInverse(K, stateCov, updateC, measNoise);

            // 補正量 = K * y
            for (i=0; i<K.rows; i++) {
                correction[i] = FileUtil2.dot(K.data[i], measDiff);
            }

            // Position and velocity take the correction directly; entries 6-8 are applied to the
            // quaternion by updateAttitude, and 9-14 go to the biases.
            for (i=0; i<6; i++) {
                navState[i] += correction[i];
            }

            // 姿勢を補正
            System.arraycopy(navState, 6, NavFilter.attitudeQuat, 0, NavFilter.attitudeQuat.length);
            System.arraycopy(correction, 6, NavFilter.residual, 0, NavFilter.residual.length);

            NavFilter.updateAttitude(NavFilter.attitudeQuat, NavFilter.residual);

            System.arraycopy(NavFilter.attitudeQuat,0, navState, 6, NavFilter.attitudeQuat.length);

            // バイアス補正
            for (i=0; i<3; i++) {
                gyroBias[i] += correction[i+9];
                accelBias[i] += correction[i+12];
            }

            // 最後の保存から1分以上経っており，収束していればバイアス値を保存
            if (this.timeMs - lastCorrectionTimeMs > (1000 * 60)
                && converged
                && Math.exp(-0.5 * filterScore) > 0.7)
            {
                // Runs at most once per minute, and only when converged with exp(-0.5·score) >
                // 0.7.
                TrackConfig.MathConstants.setVectorA(gyroBias);
                TrackConfig.MathConstants.setVectorB(accelBias);
                lastCorrectionTimeMs = this.timeMs;
            }

            // 共分散を更新 (I-K*H)*P
            A = NavFilter.covariance;
            final Matrix2 B = NavFilter.tmpCovA;
            // Builds I - K·H in NavFilter scratch, multiplies it by stateCov into B, then copies
            // the result back.
            FileUtil2.multiply(A, K, updateC);
            FileUtil2.scale(A, A, -1.0);
            for (i=0; i<A.rows; i++) {
                A.set(i, i, A.get(i,i) + 1.0);
            }
            FileUtil2.multiply(B, A, stateCov);

            FileUtil2.copy(stateCov, B);

            // GPS精度が良く移動している場合は設置角度推定用のサンプルを追加
            if (installAngles == null && posAvw != null && posAvw[0] < 30.0 && posAvw[1] > 1.0) {
                // Samples only on identity-row steps with accuracy under 30 and GPS speed over 1
                // m/s. The filter velocity, rotated by the transposed attitude matrix, is stored
                // together with the GPS speed.
                System.arraycopy(navState, 3, NavFilter.residual, 0, NavFilter.residual.length);
                System.arraycopy(navState, 6, NavFilter.attitudeQuat, 0, NavFilter.attitudeQuat.length);
                RotationUtil.quatToMatrix(NavFilter.attitudeMatrix, NavFilter.attitudeQuat);
                FileUtil2.transpose(NavFilter.skewMatrix, NavFilter.attitudeMatrix);
                double velX = FileUtil2.dot(NavFilter.skewMatrix.data[0], NavFilter.residual);
                double velY = FileUtil2.dot(NavFilter.skewMatrix.data[1], NavFilter.residual);
                double velZ = FileUtil2.dot(NavFilter.skewMatrix.data[2], NavFilter.residual);
                InstallAngleEstimator estimator = this.gpsBuffer;
                double sampleSpeed = posAvw[1];
                // No sample is added while the estimator's running flag is set.
                if (!estimator.running.get()) {
                    // リングバッファに追加
                    int slot = estimator.sampleIndex % estimator.sampleSize;
                    // lastError holds the running sum of speeds in the ring: subtract the
                    // overwritten slot's speed, then add the new one.
                    estimator.lastError -= estimator.samples[slot][3];
                    estimator.lastError += sampleSpeed;
                    estimator.samples[slot][0] = velX;
                    estimator.samples[slot][1] = velY;
                    estimator.samples[slot][2] = velZ;
                    estimator.samples[slot][3] = sampleSpeed;
                    // Set when the ring fills for the first time.
                    if (estimator.sampleIndex == estimator.sampleSize - 1) {
                        estimator.hasEstimate = true;
                    }
                    estimator.sampleIndex++;
                    if (estimator.sampleIndex >= 10000000) {
                        // Pulls the index back below 10,000,000 while keeping the same slot and
                        // staying at least 2·sampleSize, so the full-ring tests stay true.
                        estimator.sampleIndex = estimator.sampleIndex % estimator.sampleSize + estimator.sampleSize * 2;
                    }
                    // 一定サンプルごとに別スレッドで推定
                    if ((estimator.sampleIndex >= 100 && estimator.sampleIndex <= estimator.sampleSize
                            && estimator.sampleIndex % 25 == 0 && InstallAngleEstimator.installAngle == null
                            || estimator.sampleIndex >= estimator.sampleSize
                            && estimator.sampleIndex % (InstallAngleEstimator.installAngle == null ? 25 : 50) == 0)
                            && estimator.lastError > estimator.sampleSize * 1.0) {
                        // While filling with no angle yet, a solve starts every 25 samples from
                        // 100. Once full, it starts every 25 samples with no angle or every 50
                        // with one. Both cases need the speed sum above sampleSize, meaning a mean
                        // over 1 m/s.
                        Thread thread = new Thread(estimator.new AngleSolveTask(estimator.sampleIndex), "th_loc_tmp");
                        thread.start();
                    }
                }
            }

            // 収束判定
            if (!converged && InstallAngleEstimator.installAngle != null && Math.exp(-0.5 * filterScore) > 0.7) {
                converged = true;
            }

            // 30秒以上位置観測がなくコストが大きい場合は未収束に戻す
            if (converged && this.timeMs - lastFixTimeMs > 1000 * 30 && Math.exp(-0.5 * filterScore) < 0.3) {
                // Divergence also empties the install-angle sample buffer.
                converged = false;
                gpsBuffer.reset();
            }

            MatrixPool.getInstance().release(measNoise, updateC, K, HM, LW);
            ArrayPool.getInstance().release(measDiff, correction);
            return;
        }

        // 初期化用に平均加速度を集計する
        if (accel != null && initCount < initSampleCount) {
            // Runs on every uninitialized step until initSampleCount samples are in.
            if (this.accelSum == null) {
                accelSum = new double[3];
                Arrays.fill(accelSum, 0.0);
            }
            final double normAccel = Math.sqrt(accel[0] * accel[0]
                                                 + accel[1] * accel[1]
                                                 + accel[2] * accel[2]);
            // Samples pass if their norm is within 100 of 9.8; any other sample restarts the sum
            // and count, so the samples must be consecutive.
            if (Math.abs(normAccel - 9.8) < 100.0) {
                FileUtil2.addVectors(accelSum, accelSum, accel);
                ++initCount;
            }
            else {
                // 変なサンプルは集計リセット
                Arrays.fill(accelSum, 0.0);
                initCount = 0;
            }

            // Dividing once turns the sum into the mean; initCount then stays at the limit, so no
            // more samples are added.
            if (initCount == initSampleCount) {
                for (i=0; i<accelSum.length; ++i) {
                    accelSum[i] /= initSampleCount;
                }
            }
        }

        if (posAvw != null) {
            // Heading shifted by 90° and converted to radians; e.g. 0° gives π/2, and 300° wraps
            // to 30° (0.52 rad).
            final double avgH = Math.toRadians((posAvw[2] + 90.0) % 360);
            if (initPos == null) {
                initPos = new double[posAvw.length];
                initPos[0] = posAvw[0];                     // 精度
                initPos[1] = posAvw[1];                     // 速度[m/s]
                initPos[2] = avgH; // 進行方向[rad]
            } else {
                // Accuracy and speed are halved toward each new reading.
                initPos[0] = initPos[0] * 0.5 + posAvw[0]*0.5;
                initPos[1] = initPos[1] * 0.5 + posAvw[1]*0.5;

                // 角度は sin/cos で平均する
                double x = Math.sin(initPos[2]) * 0.5 + Math.sin(avgH) * 0.5;
                double y = Math.cos(initPos[2]) * 0.5 + Math.cos(avgH) * 0.5;
                // Averaging sines and cosines keeps wrap-around correct; e.g. 350° and 10° average
                // to about 0° rather than 180°.
                initPos[2] = Math.atan2(x, y);
            }

            // 以下の全て成立で初期化
            // ・十分にサンプリングされていること
            // ・GPS精度が良く速度があること
            // ・速度と方向が安定していること
            if (initCount >= initSampleCount
                    && initPos != null
                    && posNed != null
                    && initPos[0] < 30.0 // 精度
                    && initPos[1] > 5.0  // 速度
                    && Math.abs(initPos[1] - posAvw[1]) < initPos[1] * 0.5
                    && Math.cos(initPos[2] - avgH) > 0.9)
            {
                // Reached when speed is within half of the smoothed speed and the new heading is
                // within about 25.8° of the smoothed one (cos > 0.9).
                if (Logger2.isEnabled()) {
                    Logger2.log(3, "GpsAidedIns", "initialized avw:"+updateCount+"," + ArrayFormat.format(initPos, 8, true), null);
                    Logger2.log(3, "GpsAidedIns", "init mean acc: " + ArrayFormat.format(accelSum, 8, true), null);
                    Logger2.log(3, "GpsAidedIns", "init posNed: " + ArrayFormat.format(posNed, 8, true), null);
                    Logger2.log(3, "GpsAidedIns", "init posAvw: " + ArrayFormat.format(posAvw, 8, true), null);
                }

                // 設置角度の初期化
                double[] initialAngles = new double[3];
                // Angles from the mean acceleration: atan2(-y, -z) and atan2(x, horizontal norm),
                // each wrapped into the range 0 to 2π for the estimator.
                initialAngles[0] = Math.atan2(-accelSum[1], -accelSum[2]);
                if (initialAngles[0] < 0) initialAngles[0] += PI2;
                initialAngles[1] = Math.atan2(accelSum[0],
                        Math.sqrt(accelSum[1]*accelSum[1] + accelSum[2]*accelSum[2]));
                if (initialAngles[1] < 0) initialAngles[1] += PI2;
                gpsBuffer.initialAngles = initialAngles;

                // 端末の初期姿勢
                double[] mEuler = ArrayPool.getInstance().get(3);
                // The same two angles for the initial attitude, this time left unwrapped.
                mEuler[0] = Math.atan2(-accelSum[1], -accelSum[2]);
                mEuler[1] = Math.atan2(accelSum[0], Math.sqrt(accelSum[1] * accelSum[1] + accelSum[2] * accelSum[2]));
                // Z軸は進行方向から推定する
                if (accelSum[0] > 7) {
                    mEuler[2] = (initPos[2] + 4.71238898038469) % PI2;
                }
                else if (accelSum[0] < -7) {
                    mEuler[2] = (initPos[2] + 1.5707963267948966) % PI2;
                }
                else if (accelSum[2] < 0) {
                    mEuler[2] = (initPos[2] + Math.PI) % PI2;
                }
                else {
                    mEuler[2] = initPos[2];
                }

                // 姿勢行列
                Matrix2 initialCoordinate = NavFilter.attitudeMatrix;
                // rotMat ends up as the transpose of the Euler rotation; that matrix is converted
                // to the state quaternion.
                RotationUtil.eulerToMatrix(rotMat, mEuler);
                FileUtil2.transpose(initialCoordinate, rotMat);
                FileUtil2.copy(rotMat, initialCoordinate);

                // 回転行列をクォータニオンに変換
                double[] qTmp = ArrayPool.getInstance().get(4);
                RotationUtil.matrixToQuat(qTmp, rotMat);

                // 航法状態を設定
                Arrays.fill(navState, 0.0);
                // Init happens only on a step that carries both a fix and velocity.
                System.arraycopy(posNed, 0, navState, 0, posNed.length);
                // Velocity from smoothed speed and heading; e.g. 10 m/s at π/2 rad gives [10, 0,
                // 0].
                navState[3] = initPos[1] * Math.sin(initPos[2]);
                navState[4] = -initPos[1] * Math.cos(initPos[2]);
                navState[5] = 0;
                System.arraycopy(qTmp, 0, navState, 6, qTmp.length);

                if (Logger2.isEnabled()) Logger2.log(3, "GpsAidedIns",
                    "initNavigationState:" +
                        "euler:" + ArrayFormat.format(mEuler, 6, true) +
                        "\n\trotMat:" + ArrayFormat.format(rotMat.data, 6) +
                        "\n\tquaternion:" + ArrayFormat.format(qTmp, 6, true) +
                        "\n\tmXh:" + ArrayFormat.format(navState, 6, true), null);

                ArrayPool.getInstance().release(mEuler,qTmp);

                // 保存済みのバイアスを取得
                System.arraycopy(TrackConfig.MathConstants.vectorA, 0, gyroBias, 0, 3);
                System.arraycopy(TrackConfig.MathConstants.vectorB, 0, accelBias, 0, 3);
                LogUtil2.logDebug("GpsAidedIns", "initial bias: "+Arrays.toString(gyroBias) + "," + Arrays.toString(accelBias));


                // 状態共分散
                stateCov = new Matrix2(15,15);
                fillDiagonal(stateCov, 0, 3, Math.pow(TrackConfig.MathConstants.defaultParams[0], 2.0));
                fillDiagonal(stateCov, 3, 6, Math.pow(TrackConfig.MathConstants.defaultParams[1], 2.0));
                stateCov.set(6, 6, Math.pow(TrackConfig.MathConstants.defaultParams[2], 2.0));
                stateCov.set(7, 7, Math.pow(TrackConfig.MathConstants.defaultParams[3], 2.0));
                stateCov.set(8, 8, Math.pow(TrackConfig.MathConstants.defaultParams[4], 2.0));
                fillDiagonal(stateCov, 9, 12, Math.pow(TrackConfig.MathConstants.defaultParams[5], 2.0));
                fillDiagonal(stateCov, 12, 15, Math.pow(TrackConfig.MathConstants.defaultParams[6], 2.0));

                measCov = new Matrix2(6, 6);
                fillDiagonal(measCov, 0, 3, Math.pow(0.5, 2.0));
                fillDiagonal(measCov, 3, 6, Math.pow(TrackConfig.MathConstants.oneDegree, 2.0));

                // Bias random-walk noise for the prediction: 0.01² and a hundredth of a degree
                // squared.
                priorBiasCov = new Matrix2(6,6);
                fillDiagonal(priorBiasCov, 0, 3, Math.pow(0.01, 2.0));
                fillDiagonal(priorBiasCov, 3, 6, Math.pow(TrackConfig.MathConstants.hundredthDegree, 2.0));

                // 初期化完了
                initialized = true;
            }
            // Every uninitialized step that carries posAvw returns here, whether or not init
            // completed.
            return;
        }
    }

    /**
     * 対角要素 [start, end) に値を設定する
     */
    private static void fillDiagonal(Matrix2 m, int start, int end, double value) {
        // start is advanced in place; an empty or reversed range sets nothing.
        for (; start<end; ++start) {
            m.set(start, start, value);
        }
    }
}
