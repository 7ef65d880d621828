/*
 * Samples the motion sensors on a dedicated thread and turns them into step reports and periodic
 * heading reports, which it dispatches as data. onSensorChanged only stores the newest value array
 * of each sensor type. SensorHandler copies those arrays into sensorMatrix every 40 ms (message
 * 2001), derives orientation, heading and feature vectors, and feeds a step detector whose steps
 * come back as 2002 and are dispatched. A second loop (2003) publishes a regular report every 500
 * ms. Both loops skip their work when no accelerometer event arrived in the last second. Step
 * detection also depends on the latest MotionState received through onDataChanged.
 */
package app.beacon;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class PdrSensorProvider extends SensorProviderBase implements SensorEventListener, FloorListener, PdrDataListener {

    private SensorManager sensorManager;

    /**
     * Only looks up the SensorManager. If it is null, onStart and onStop return at once and
     * nothing is sampled.
     */
    protected PdrSensorProvider(Context context) {
        super(context);
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public final void start(Handler handler) {
        resetSensors();
        super.start(handler);
    }

    @Override
    protected final void onStart() {
        if (sensorManager == null) {
            return;
        }

        // One row per sensor, three wide. The pressure row uses only its first column.
        sensorMatrix = new float[7][3];
        // A starting state stamped now with step state 0 lets the 2500 ms freshness gate pass for
        // the first 2.5 s, even before any MotionState arrives.
        lastMotion = new MotionState(System.currentTimeMillis(), 0, 1.0, 0, 1.0);

        // The handler built on this thread is passed to registerListener, so sensor callbacks,
        // both loops and step messages all run here.
        sensorThread = new HandlerThread("pdr_sensor_thread");
        sensorThread.start();

        handler = new SensorHandler(sensorThread.getLooper());

        // Sampling period in microseconds for registerListener, that is 40 ms, which matches the
        // 40 ms resample loop.
        int interval = 40000;
        // Each flag is false when the sensor is absent or could not be registered.
        accelOk = sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), interval, handler);
        linearAccelOk = sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), interval, handler);
        gravityOk = sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), interval, handler);
        magneticOk = sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), interval, handler);
        rotationOk = sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), interval, handler);
        gyroOk = sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), interval, handler);
        // Pressure uses SENSOR_DELAY_NORMAL, not the 40 ms period.
        pressureOk = this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_NORMAL, this.handler);
        PdrSensorProvider.pressureSensorOn = this.pressureOk;
        Logger2.log(4, "#GRIND#PdrSensorProvider", "sensor register info (acc, gra, mag, rot, gyr, pre, linacc): " + (accelOk ? 1 : 0) + "," + (gravityOk ? 1 : 0) + "," + (magneticOk ? 1 : 0) + "," + (rotationOk ? 1 : 0) + "," + (gyroOk ? 1 : 0) + "," + (pressureOk?1 :0) + ","+ (linearAccelOk?1:0), null);
        // A missing barometer or linear acceleration sensor gets a zero array, so the all-present
        // check in 2001 can still pass, with zeros in those rows.
        if (!pressureOk) {
            pressure = new float[3];
        }
        if (!linearAccelOk) {
            linearAccel = new float[3];
        }
        // Both loops start only when these five sensors registered. Otherwise the thread runs but
        // no step or regular report is ever produced.
        if (accelOk && gravityOk && magneticOk && rotationOk && gyroOk) {
            // 2001: resample, 2003: regular report
            handler.sendEmptyMessageDelayed(2001, 200);
            handler.sendEmptyMessageDelayed(2003, 500);
        }
        if (pressureOk) {
            // The floor algorithm exists only with a barometer. onSensorChanged feeds it, and its
            // listener is this provider's onFloorSwitch.
            this.floorAlgo = new BarometricFloorAlgorithm();
            this.floorAlgo.start2();
            this.floorAlgo.listener = this;
        }
    }

    @Override
    protected final void onStop() {
        if (this.sensorManager == null) {
            return;
        }
        // Detaches and marks the floor algorithm stopped by hand. Unregistering the sensors next
        // stops further events before the handler is torn down.
        PressureFloorAlgorithm pressureFloorAlgorithm = this.floorAlgo;
        if (pressureFloorAlgorithm != null) {
            pressureFloorAlgorithm.listener = null;
            Logger2.log(4, "#FLOOR#AbsFloorAlgo", "stop()", null);
            pressureFloorAlgorithm.started = false;
            pressureFloorAlgorithm.sampleCount = 0;
        }
        this.sensorManager.unregisterListener(this);
        SensorHandler sensorHandler = this.handler;
        if (sensorHandler != null) {
            // Drops pending 2001 and 2003 messages so neither loop reschedules itself.
            sensorHandler.removeCallbacksAndMessages(null);
            // 2004: reset sensor values
            this.handler.sendEmptyMessage(2004);
            this.handler = null;
        }
        HandlerThread handlerThread = this.sensorThread;
        if (handlerThread != null && handlerThread.isAlive()) {
            this.sensorThread.quit();
            this.sensorThread = null;
        }
    }

    /**
     * Nulling every array makes the 2001 all-present check fail until each sensor reports again. A
     * lastAccelTime of 0 makes both loops treat the data as outdated.
     */
    private void resetSensors() {
        sensorMatrix = null;
        accel = null;
        magnetic = null;
        gyro = null;
        gravity = null;
        rotation = null;
        pressure = null;
        linearAccel = null;
        lastAccelTime = 0;
    }

    /**
     * Latest value array per sensor type, written by onSensorChanged and read by SensorHandler.
     */
    private volatile float[] accel, magnetic, gyro, gravity, rotation, pressure, linearAccel;
    private boolean accelOk, magneticOk, gyroOk, gravityOk, rotationOk;
    private boolean pressureOk = false;
    private boolean linearAccelOk = false;
    /**
     * Row order is 0 gravity, 1 magnetic field, 2 rotation vector, 3 accelerometer, 4 gyroscope, 5
     * pressure and 6 linear acceleration. It is rewritten on every fresh 2001 tick.
     */
    private float[][] sensorMatrix;
    /**
     * Wall-clock ms of the last accelerometer event. Both loops skip their work once it is 1000 ms
     * old or older.
     */
    private volatile long lastAccelTime;
    /**
     * Phone azimuth in degrees, mapped into [0, 360).
     */
    private volatile double heading;
    /**
     * Latest MotionState from onDataChanged. Its timestamp2 and stepState gate step detection and
     * set motionMode in reports.
     */
    private MotionState lastMotion;

    private HandlerThread sensorThread;
    private SensorHandler handler;

    /**
     * Static copy of the barometer registration result from the most recent start.
     */
    public static boolean pressureSensorOn;

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {

        // Only stores arrays and forwards pressure, and all computation waits for the 40 ms
        // resample.
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                accel = sensorEvent.values;
                // Only the accelerometer stamps freshness. If another sensor stops reporting, the
                // loops keep using its last array.
                lastAccelTime = System.currentTimeMillis();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magnetic = sensorEvent.values;
                break;
            case Sensor.TYPE_GYROSCOPE:
                gyro = sensorEvent.values;
                break;
            case Sensor.TYPE_GRAVITY:
                gravity = sensorEvent.values;
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                rotation = sensorEvent.values;
                break;
            case Sensor.TYPE_PRESSURE:
                pressure = sensorEvent.values;
                PressureFloorAlgorithm pressureFloorAlgorithm = this.floorAlgo;
                if (pressureFloorAlgorithm != null) {
                    // The floor algorithm gets the wall-clock time, the event timestamp and the
                    // first pressure value.
                    pressureFloorAlgorithm.onPressureEvent(System.currentTimeMillis(), sensorEvent.timestamp, sensorEvent.values[0]);
                }
                break;
            case Sensor.TYPE_LINEAR_ACCELERATION:
                linearAccel = sensorEvent.values;
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Runs both loops and the step callback on the sensor thread. Its filters are allocated on the
     * first 2001 tick with fresh accelerometer data.
     */
    final class SensorHandler extends Handler implements StepListener {
        /**
         * Sixteen entries make getRotationMatrixFromVector fill a 4x4 matrix. The 3x3 part sits at
         * indices 0 to 2, 4 to 6 and 8 to 10, which the copy into rotMatrix picks out.
         */
        private float[] rotVector;
        private float[] orientation;

        private PdrSensorProvider owner;

        private Matrix3 rotMatrix, accelMatrix, gravityMatrix, magMatrix, fusedAccel, fusedMag, linAccMatrix, fusedLinAcc;

        private double heading = 0, prevHeading = 0;

        private double[] tmpState, featureVec;

        private boolean tmpFlag;

        /**
         * Fed the gravity row each tick. Its confidence and dominant axis go into the features and
         * both kinds of report.
         */
        private AxisWindowTracker stepCounter;

        private SlidingAverager altitudeFilter;

        /**
         * Accumulates the third component of the rotated row-4 vector over time. Its negated
         * distance is used as the turning value.
         */
        private DistanceIntegrator headingFilter;

        /**
         * Only ever reset, which happens when sensor data goes stale.
         */
        private ResettableBuffer floorSwitch;

        /**
         * accXFilter and accYFilter accumulate the rotated linear acceleration x and y components,
         * and their integrals become meanAccEast and meanAccNorth.
         */
        private Integrator accXFilter;

        private Integrator accYFilter;

        /**
         * A single instance is reused for every regular report and overwritten from each step
         * report by copyFrom. Listeners that keep it see it change.
         */
        private PdrDataInfo report;

        private SmoothedAngle lowPass;

        private double[] featureVecB;

        public SensorHandler(Looper looper) {
            super(looper);
            rotVector = new float[16];
            orientation = new float[3];
            tmpFlag = false;
            headingCopy = 0;
            report = new PdrDataInfo(0, 0, 0, 0, 0, 0, 0, 0, 0);
            owner = PdrSensorProvider.this;
        }

        /**
         * Resamples the latest sensor values and derives heading and step features (2001),
         * forwards detected steps (2002), publishes a regular report (2003) and resets the
         * sensor values (2004).
         * @param message the handler message.
         */
        @Override
        public final void handleMessage(Message message) {
            try {
                switch (message.what) {
                    // The next tick is scheduled before any work, so an exception caught below
                    // does not end the 40 ms loop.
                    case 2001:
                        int interval = 40;
                        removeMessages(2001);
                        sendEmptyMessageDelayed(2001, interval);
                        if (System.currentTimeMillis() - owner.lastAccelTime < 1000) {
                            // If any of these is missing, all filters are rebuilt together, which
                            // also discards their accumulated state.
                            if (!FileUtil2.allNotNull(rotMatrix, accelMatrix, gravityMatrix, linAccMatrix, magMatrix,
                                    tmpState, featureVec, featureVecB, stepCounter, headingFilter, floorDetector)) {
                                rotMatrix = new Matrix3(3, 3);
                                accelMatrix = new Matrix3(3, 1);
                                gravityMatrix = new Matrix3(3, 1);
                                linAccMatrix = new Matrix3(3, 1);
                                magMatrix = new Matrix3(3, 1);
                                tmpState = new double[6];
                                featureVec = new double[8];
                                featureVecB = new double[8];
                                stepCounter = new AxisWindowTracker();
                                altitudeFilter = new SlidingAverager();
                                headingFilter = new DistanceIntegrator();
                                floorSwitch = new ResettableBuffer();
                                accXFilter = new Integrator();
                                accYFilter = new Integrator();
                                floorDetector = new StepDetector();
                                // The step detector holds this handler weakly and reports steps
                                // through onStep.
                                floorDetector.listener = new WeakReference(this);
                                lowPass = new SmoothedAngle(0.999);
                            }
                            // Pressure and linear acceleration count as present even without those
                            // sensors, because onStart gave them zero arrays.
                            if (FileUtil2.allNotNull(owner.sensorMatrix, owner.gravity, owner.accel, owner.gyro, owner.magnetic, owner.rotation, owner.pressure, owner.linearAccel)) {
                                System.arraycopy(owner.gravity, 0, owner.sensorMatrix[0], 0, 3);
                                System.arraycopy(owner.magnetic, 0, owner.sensorMatrix[1], 0, 3);
                                System.arraycopy(owner.rotation, 0, owner.sensorMatrix[2], 0, 3);
                                System.arraycopy(owner.accel, 0, owner.sensorMatrix[3], 0, 3);
                                System.arraycopy(owner.gyro, 0, owner.sensorMatrix[4], 0, 3);
                                System.arraycopy(owner.pressure, 0, owner.sensorMatrix[5], 0, 1);
                                System.arraycopy(owner.linearAccel, 0, owner.sensorMatrix[6], 0, 3);
                                ConsoleLog.recordSensors(owner.sensorMatrix);
                                if (owner.pressureOk) {
                                    // getAltitude takes the sea-level reference pressure first and
                                    // the averaged reading second. The result is stored only when
                                    // a barometer is registered.
                                    altitudeFilter.addSamples(owner.sensorMatrix[5]);
                                    StaticValueHolder.setValue(SensorManager.getAltitude(1013.25F, (float) altitudeFilter.averages[0]));
                                }
                                // Cleared each tick so no value from the previous tick leaks into
                                // the new matrix or orientation.
                                Arrays.fill(rotVector, 0.0F);
                                Arrays.fill(orientation, 0.0F);
                                Arrays.fill(tmpState, 0.0);
                                SensorManager.getRotationMatrixFromVector(rotVector, owner.rotation);

                                // Read rotatoin from vector, then set rotMatrix.
                                rotMatrix.set(0, 0, rotVector[0]);
                                rotMatrix.set(0, 1, rotVector[1]);
                                rotMatrix.set(0, 2, rotVector[2]);
                                rotMatrix.set(1, 0, rotVector[4]);
                                rotMatrix.set(1, 1, rotVector[5]);
                                rotMatrix.set(1, 2, rotVector[6]);
                                rotMatrix.set(2, 0, rotVector[8]);
                                rotMatrix.set(2, 1, rotVector[9]);
                                rotMatrix.set(2, 2, rotVector[10]);

                                // accelMatrix is built from row 4 and gravityMatrix from row 3.
                                // Both are rotated by rotMatrix below.
                                accelMatrix.set(0, 0, owner.sensorMatrix[4][0]);
                                accelMatrix.set(1, 0, owner.sensorMatrix[4][1]);
                                accelMatrix.set(2, 0, owner.sensorMatrix[4][2]);

                                gravityMatrix.set(0, 0, owner.sensorMatrix[3][0]);
                                gravityMatrix.set(1, 0, owner.sensorMatrix[3][1]);
                                gravityMatrix.set(2, 0, owner.sensorMatrix[3][2]);

                                magMatrix.set(0, 0, owner.sensorMatrix[1][0]);
                                magMatrix.set(1, 0, owner.sensorMatrix[1][1]);
                                magMatrix.set(2, 0, owner.sensorMatrix[1][2]);
                                // Each product is a 3x1 vector: fusedAccel = rotMatrix × row 4,
                                // and fusedMag = rotMatrix × row 3.
                                fusedAccel = rotMatrix.multiply(accelMatrix);
                                fusedMag = rotMatrix.multiply(gravityMatrix);
                                //  get Orientation for rotation matrix, orientation has been inited with 3 elements.
                                SensorManager.getOrientation(rotVector, orientation);
                                // Azimuth in radians, in [-π, π]. A negative value wraps into
                                // degrees, for example -1.5708 becomes -90 + 360 = 270.
                                headingCopy = orientation[0];
                                if (headingCopy < 0.0) {
                                    owner.heading = Math.toDegrees(headingCopy) + 360;
                                } else {
                                    owner.heading = Math.toDegrees(headingCopy);
                                }
                                stepCounter.addSample(owner.sensorMatrix[0]);
                                headingFilter.addSample((float) fusedAccel.get(2, 0), System.currentTimeMillis());
                                if (lowPass != null) {
                                    // The smoother gets the raw radian azimuth and the current
                                    // turning value.
                                    lowPass.update(headingCopy, -headingFilter.getDistance());
                                }
                                if (Logger2.isDebug()) {
                                    Logger2.log("#GRIND#PdrSensorProvider", "fileredHeading: " + headingCopy + "," + fusedAccel.get(2, 0) + "," + -headingFilter.getDistance() + "," + lowPass.angle);
                                }
                                // Without linear acceleration the two integrators are not fed, and
                                // their integrals keep their last values.
                                if (owner.linearAccelOk) {
                                    linAccMatrix.set(0, 0, owner.sensorMatrix[6][0]);
                                    linAccMatrix.set(1, 0, owner.sensorMatrix[6][1]);
                                    linAccMatrix.set(2, 0, owner.sensorMatrix[6][2]);
                                    fusedLinAcc = rotMatrix.multiply(linAccMatrix);
                                    // Milliseconds × 10^6 gives nanoseconds, for example 1500 ms
                                    // becomes 1.5e9 ns. The long stays below Long.MAX_VALUE (about
                                    // 9.2e18) while epoch ms stay under about 9.2e12.
                                    accXFilter.accumulate((float) fusedLinAcc.get(0, 0), System.currentTimeMillis() * 1000 * 1000);
                                    accYFilter.accumulate((float) fusedLinAcc.get(1, 0), System.currentTimeMillis() * 1000 * 1000);
                                }
                                // step detect
                                if (System.currentTimeMillis() - owner.lastMotion.timestamp2 < 2500 && (owner.lastMotion.stepState == 2 || fallbackEnabled)) {
                                    double verticalAngle = Logger2.magnitude(owner.sensorMatrix[3]);
                                    featureVec[0] = fusedMag.get(0, 0);
                                    featureVec[1] = fusedMag.get(1, 0);
                                    featureVec[2] = verticalAngle;
                                    featureVec[3] = fusedAccel.get(0, 0);
                                    featureVec[4] = fusedAccel.get(1, 0);
                                    featureVec[5] = -headingFilter.getDistance();
                                    featureVec[6] = lowPass != null ? lowPass.angle : 0.0;
                                    featureVec[7] = stepCounter.confidence();
                                    // The features, in order, are fusedMag x and y, the row-3
                                    // magnitude, fusedAccel x and y, turning, the smoothed angle
                                    // and step-counter confidence. Steps come back later through
                                    // onStep.
                                    floorDetector.onSample(featureVec, System.currentTimeMillis());
                                }
                                break;
                            }
                        } else {
                            Logger2.log(4, "#GRIND#PdrSensorProvider", "sensor info outdated, resample canceled", null);
                            if (floorSwitch != null) {
                                floorSwitch.reset();
                                break;
                            }
                        }
                        return;
                    case 2004:
                        // Posted by onStop after sensors are unregistered, to clear the stored
                        // arrays.
                        owner.resetSensors();
                        break;
                    case 2002:
                        PdrDataInfo stepDetectInfo = (PdrDataInfo) message.obj;
                        if (Logger2.isDebug()) {
                            Logger2.log(4, "#GRIND#PdrSensorProvider", "step detector:" + stepDetectInfo.toString(), null);
                        }
                        // Fills the step report with the current attitude and integrator values.
                        // meanTurnRateVertical is 0 on both report paths.
                        stepDetectInfo.phoneAttitudeIndicator = stepCounter.dominantAxis();
                        stepDetectInfo.meanAccEast = accXFilter.integral;
                        stepDetectInfo.meanAccNorth = accYFilter.integral;
                        stepDetectInfo.meanTurnRateVertical = 0.0;
                        // A MotionState older than 2500 ms counts as mode 0. For example, a state
                        // 3000 ms old gives 0, while one 1000 ms old passes on its stepState.
                        if (System.currentTimeMillis() - owner.lastMotion.timestamp2 > 2500) {
                            stepDetectInfo.motionMode = 0;
                        } else {
                            stepDetectInfo.motionMode = owner.lastMotion.stepState;
                        }
                        // Copied into report before dispatch, so the next 500 ms report repeats
                        // this step's fields.
                        report.copyFrom(stepDetectInfo);
                        owner.dispatchData(stepDetectInfo);
                        break;
                    case 2003:
                        // Rescheduled before any work, as in 2001, so stale data or an exception
                        // only skips one report.
                        removeMessages(2003);
                        sendEmptyMessageDelayed(2003, 500);
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - owner.lastAccelTime < 1000) {
                            // Uses filters allocated by 2001. If they do not exist yet, the null
                            // lands in the catch below and this report is skipped.
                            report.setTimestamp(currentTimeMillis);
                            report.turning = -headingFilter.getDistance();
                            // usrHeadingEst and autocorStepSignificance get fixed values on this
                            // path and are not computed.
                            report.usrHeadingEst = 999;
                            report.heading = lowPass.angle;
                            if (Logger2.isDebug()) {
                                Logger2.log(4, "#GRIND#PdrSensorProvider", "phone heading check: " + lowPass.angle, null);
                            }
                            report.noise = stepCounter.confidence();
                            report.phoneAttitudeIndicator = stepCounter.dominantAxis();
                            report.meanAccEast = accXFilter.integral;
                            report.meanAccNorth = accYFilter.integral;
                            report.meanTurnRateVertical = 0.0;
                            report.autocorStepSignificance = -1.0;
                            if (currentTimeMillis - owner.lastMotion.timestamp2 > 2500) {
                                report.motionMode = 0;
                            } else {
                                report.motionMode = owner.lastMotion.stepState;
                            }
                            // Set on every periodic report.
                            report.timedUpdate = true;
                            if (Logger2.isDebug()) {
                                Logger2.log(4, "#GRIND#PdrSensorProvider", "regular report:" + report.toString(), null);
                            }
                            owner.dispatchData(report);
                            break;
                        } else {
                            Logger2.log(4, "#GRIND#PdrSensorProvider", "sensor info outdated, regular report canceled.", null);
                            return;
                        }
                    default:
                }
            } catch (Throwable t) {
                // Any exception ends only the current message. Both loops survive because they
                // reschedule before doing work.
                Logger2.log("#GRIND#PdrSensorProvider", Thread.currentThread().getName() + " error.", t);
            }
        }

        /**
         * Raw azimuth in radians from the last fresh tick.
         */
        private double headingCopy;

        /**
         * Receives the feature vector on each gated tick and reports steps through onStep.
         */
        private StepDetector floorDetector;

        @Override
        public final void onStep(PdrDataInfo report) {
            // 2002: step detected
            Message message = obtainMessage(2002);
            message.obj = report;
            message.sendToTarget();
        }
    }

    /**
     * Static and volatile, so it can be switched from any thread. While true, step detection does
     * not require stepState 2.
     */
    public static volatile boolean fallbackEnabled = true;

    private PressureFloorAlgorithm floorAlgo;

    @Override
    public final void onDataChanged(TimedInfo location) {
        if (location instanceof MotionState) {
            lastMotion = (MotionState) location;
        }
    }

    @Override
    public final void onFloorSwitch(FloorEvent event) {
        Logger2.log(4, "#GRIND#PdrSensorProvider", "detect a floor switch:" + event.toString(), null);
    }

    @Override
    protected final String getTag() {
        return "#GRIND#PdrSensorProvider";
    }

}
