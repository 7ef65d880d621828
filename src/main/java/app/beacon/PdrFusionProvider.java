/*
 * Fuses step-based dead reckoning with network location fixes through a Kalman estimator and
 * publishes the fused position to listeners. PDR samples arrive through onDataChanged and become
 * per-interval deltas summed in pdrAccumulator under lock. NLP fixes are stored, request indoor
 * data for their building, and once the estimator is ready become offsets in its planar frame.
 * tryInitialize seeds the estimator only after PDR data, a fix and a successful download all
 * exist, then starts a handler loop that calls runFusion about once a second. runFusion drains the
 * accumulator, steps the estimator, moves the reference coordinates to the new position and
 * notifies listeners, falling back to the last NLP fix when the result has NaN or zero values.
 */
package app.beacon;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Arrays;
import java.util.Locale;

/**
 * Work enters through the data callback, the download callback and the fusion handler. The
 * byte-array lock guards the accumulator, its snapshot and the pending NLP record, while
 * tryInitialize synchronizes on the instance itself.
 */
public final class PdrFusionProvider extends SensorProviderBase implements PdrDataListener, IndoorDataManager.DownloadListener2 {
    /**
     * Zero-length array used only as a monitor; it is a different monitor from the one taken by
     * tryInitialize's synchronized modifier.
     */
    private final byte[] lock = new byte[0];

    /**
     * Holds the GCJ reference chosen at initialization; its array is also published through
     * FileUtil2.latLngCache.
     */
    private LatLngHolder lloHolder;

    /**
     * Wall-clock time of the last fusion run; the handler skips a tick that comes less than 750 ms
     * after it. It is also set at initialization, so the first tick, handled right away, is
     * skipped.
     */
    long lastFusionTimeMs;

    private FusionHandler2 fusionHandler;
    private KfEstimator estimator;

    private final double defaultScale = 1;

    private Context context;
    private String provider;

    /**
     * Starts at 1000 after a reset, becomes the NLP accuracy at initialization and then the
     * position sigma that each fusion run produces.
     */
    private double lastAccuracy;
    private PdrDataInfo lastPdrData;
    private NlpDataInfo lastNlpData;
    private FusionDataInfo fusionDataInfoNlp;

    /**
     * Published with each output; runFusion refreshes it from smoothedState[7].
     */
    private int motionMode;

    /**
     * Thirteen slots summed between fusion runs: 0 and 1 planar displacement, 2 turning, 3 steps,
     * 4 peak instability, 5 attitude-change count, 6 and 8 running averages of step significance
     * and pace, 7 latest motion mode, 9 to 11 summed acceleration and turn-rate deltas, 12
     * distance. It is drained into smoothedState and zeroed under lock.
     */
    private volatile double[] pdrAccumulator;
    /**
     * Snapshot taken at each drain; this is the array passed to the estimator.
     */
    private volatile double[] smoothedState;

    /**
     * Reference point the Kalman frame is anchored to. The WGS array is null when the initializing
     * fix was not type 0, while the GCJ array is set in both cases. runFusion rewrites both in
     * place on each run to the latest fused position.
     */
    private double[] initLatLngWgs;
    private double[] initLatLngGcj;

    private volatile boolean downloaded = false;

    /**
     * Reused buffer for an NLP fix's offset from the reference, shifted into Kalman coordinates by
     * adding lastKalmanPos.
     */
    private double[] nlpOffset;
    /**
     * Reused output buffer for turning a Kalman displacement back into latitude and longitude.
     */
    private double[] scratchOffset;
    /**
     * Kalman x and y (state rows 0 and 2) at the moment the reference coordinates were last moved;
     * the difference from it gives the displacement to apply to the reference.
     */
    private double[] lastKalmanPos;

    /**
     * Sliding window of the last 15 motion modes, oldest first; it is created by resetState.
     */
    private int[] motionHistory;
    /**
     * Starts at 25. Each fix whose accuracy is exactly 10 pulls it halfway toward 10, and any
     * other fix pulls it halfway toward 25.
     */
    private double nlpAccuracySmoothed;

    /**
     * The estimator is created once here and afterwards only reset, so the same instance survives
     * stop and start.
     */
    protected PdrFusionProvider(Context context) {
        super(context);
        this.context = context;
        this.estimator = new KfEstimator();
    }

    @Override
    protected void onStart() {
        // resetState nulls the accumulator and buffers, so it must run before they are allocated
        // below. The handler uses handlerThread's looper, so fusion and reset messages run on that
        // thread.
        resetState();
        fusionHandler = new FusionHandler2(handlerThread.getLooper());

        pdrAccumulator = new double[13];
        smoothedState = new double[13];
        nlpOffset = new double[2];
        scratchOffset = new double[2];
        lastKalmanPos = new double[2];
    }

    @Override
    protected void onStop() {
        // Pending ticks are dropped before 1202 is queued, so the reset runs as the only queued
        // message; the field is then cleared so nothing else posts to it.
        if (fusionHandler != null) {
            fusionHandler.removeCallbacksAndMessages(null);
            fusionHandler.sendEmptyMessage(1202);
            fusionHandler = null;
        }
    }

    /**
     * Clears the estimator and per-session state. The arrays nulled here are reallocated only by
     * onStart, while motionHistory is recreated here; lastAccuracy 1000 and nlpAccuracySmoothed 25
     * are the starting values.
     */
    void resetState() {
        estimator.reset();
        pdrAccumulator = null;
        smoothedState = null;
        initLatLngWgs = null;
        initLatLngGcj = null;
        lastPdrData = null;
        lastNlpData = null;
        fusionDataInfoNlp = null;
        lloHolder = null;
        scratchOffset = null;
        lastKalmanPos = null;
        motionMode = 0;
        provider = null;
        lastAccuracy = 1000;
        nlpAccuracySmoothed = 25;

        motionHistory = new int[15];
    }

    @Override
    public void onDataChanged(TimedInfo timedInfo) {
        // Ignored while the base provider is not running.
        if (timedInfo == null || !running) {
            return;
        }
        // PDR and NLP are tested separately rather than as else-if, and each branch catches its
        // own exceptions, so a failure in one is logged and does not end the callback.
        if (timedInfo instanceof PdrDataInfo) {
            try {
                PdrDataInfo pdrDataInfo = (PdrDataInfo) timedInfo;
                // Only timed updates feed the accumulator and initialization; other PDR samples
                // are just printed.
                if (pdrDataInfo.timedUpdate) {
                    synchronized (lock) {
                        Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "PDR: raw" + pdrDataInfo.toString(), null);
                        Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", pdrDataInfo.toFormattedString(), null);
                        // The estimator becomes ready only in tryInitialize, which requires
                        // lastPdrData, so lastPdrData is non-null here. The PDR fields are running
                        // totals, so each quantity below is a difference from the previous sample.
                        if (estimator.ready) {
                            Logger2.info("PDR", String.format(Locale.ENGLISH, "pdr,%.3f,%.3f,%.3f,%.3f,%.3f,%d,%d",
                                    pdrDataInfo.steps, pdrDataInfo.heading, pdrDataInfo.distance, pdrDataInfo.noise, pdrDataInfo.turning,
                                    pdrDataInfo.phoneAttitudeIndicator, pdrDataInfo.phoneAttitudeChanged));

                            Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "Process PDR data, since mStateEstimator is isInited", null);
                            double distanceDelta = pdrDataInfo.distance - lastPdrData.distance;
                            double heading = pdrDataInfo.heading; // fused heading
                            Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "Fused heading: " + heading, null);

                            double turning = pdrDataInfo.turning - lastPdrData.turning;
                            double steps = pdrDataInfo.steps - lastPdrData.steps;
                            double stepDiff = steps;
                            // Steps per second over the interval, or 0 when the timestamp does not
                            // increase; 3 steps over 2000 ms gives 1000*3/2000 = 1.5.
                            double pace = (pdrDataInfo.getTimestamp() - lastPdrData.getTimestamp()) > 0
                                    ? 1000.0 * stepDiff / (pdrDataInfo.getTimestamp() - lastPdrData.getTimestamp()) : 0;
                            // Instability is one minus the reported noise value; slot 4 keeps its
                            // maximum since the last drain.
                            double noise = 1 - pdrDataInfo.noise;
                            Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "Sensor Instability: " + noise, null);

                            // Adds 1 whenever the attitude indicator differs from the previous
                            // sample.
                            double attitudeChanged = pdrDataInfo.phoneAttitudeIndicator == lastPdrData.phoneAttitudeIndicator ? 0 : 1;
                            double accIntegratedEast = pdrDataInfo.meanAccEast - lastPdrData.meanAccEast;
                            Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "accIntegratedEast: " + accIntegratedEast, null);
                            double accIntegratedNorth = pdrDataInfo.meanAccNorth - lastPdrData.meanAccNorth;
                            Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "accIntegratedNorth: " + accIntegratedNorth, null);
                            double turnRate = pdrDataInfo.meanTurnRateVertical - lastPdrData.meanTurnRateVertical;

                            // Distance is split by heading into the two planar axes, the second
                            // with its sign flipped: heading 0 with 2 m walked adds 0 to slot 0
                            // and subtracts 2 from slot 1. runFusion's atan2(vx, -vy) follows the
                            // same flipped axis.
                            pdrAccumulator[0] += distanceDelta * Math.sin(heading);
                            pdrAccumulator[1] -= distanceDelta * Math.cos(heading);
                            pdrAccumulator[2] += turning;

                            pdrAccumulator[3] += stepDiff;        // step

                            pdrAccumulator[4] = noise > pdrAccumulator[4] ? noise : pdrAccumulator[4];
                            pdrAccumulator[5] += attitudeChanged;

                            // Slots 6 and 8 take the first value outright while they are zero,
                            // then average half and half: significances 0.8 then 0.4 give 0.8 then
                            // 0.6. An average that is exactly zero restarts from the next value.
                            pdrAccumulator[6] = pdrAccumulator[6] == 0
                                    ? pdrDataInfo.autocorStepSignificance
                                    : 0.5 * pdrAccumulator[6]
                                    + 0.5 * pdrDataInfo.autocorStepSignificance;
                            // Only the latest motion mode is kept; runFusion copies it into
                            // motionHistory and motionMode.
                            pdrAccumulator[7] = pdrDataInfo.motionMode;
                            pdrAccumulator[8] = pdrAccumulator[8] == 0 ? pace
                                    : 0.5 * pdrAccumulator[8] + 0.5 * pace;
                            pdrAccumulator[9] += accIntegratedEast;
                            pdrAccumulator[10] += accIntegratedNorth;
                            pdrAccumulator[11] += turnRate;
                            pdrAccumulator[12] += distanceDelta;

                            Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "AccTurnCheck: "
                                    + pdrDataInfo.meanAccEast + "," + pdrDataInfo.meanAccNorth + "," + pdrDataInfo.meanTurnRateVertical, null);
                        }
                        // Becomes the baseline for the next sample's differences. It is set even
                        // before the estimator is ready, so the first sample after initialization
                        // yields deltas rather than totals.
                        lastPdrData = new PdrDataInfo(pdrDataInfo);
                    }
                    // Called outside the lock; a timed PDR sample may be the last missing input
                    // for initialization.
                    tryInitialize();
                }
                PdrDataInfo pdr = (PdrDataInfo) timedInfo;
                ConsoleLog.print(pdr);
            } catch (Exception e) {
                Logger2.error("#GRIND#PdrFusionProvider", "process pdr data error", e);
                Logger2.info("PDR", "pdr data," + ErrorFormatter.format(e));
            }
        }
        if (timedInfo instanceof NlpDataInfo) {
            try {
                NlpDataInfo nlpDataInfo = (NlpDataInfo) timedInfo;
                Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "NLP: raw" + nlpDataInfo.location.toString(), null);
                Location location = nlpDataInfo.location;
                int type = nlpDataInfo.coordinateType;
                String buildID = location.getExtras().getString("buildid", null);
                String floor = location.getExtras().getString("floor", null);
                Logger2.info("PDR", "nlp," + nlpDataInfo.location.getLatitude() + ","
                        + nlpDataInfo.location.getLongitude() + "," + nlpDataInfo.location.getAccuracy()
                        + "," + buildID + "," + floor + "," + type);
                Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", nlpDataInfo.toFormattedString(floor, buildID), null);
                // Each fix requests indoor data for its building; onDownloadResult receives the
                // outcome and may trigger initialization.
                downloadIndoorData(buildID);
                // Stored before the ready check so that tryInitialize can use it as the seed fix.
                lastNlpData = nlpDataInfo;
                if (estimator.ready) {
                    Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "Process NLP data, since mStateEstimator is isInited", null);
                    Arrays.fill(nlpOffset, 0);
                    // Coordinate type 0 means the fix is WGS-84, so it is measured against the WGS
                    // reference. Any other type is measured against the GCJ reference, which is
                    // the only one kept when initialization came from a non-WGS fix. A WGS fix
                    // without a WGS reference is converted to GCJ first.
                    if (type == 0 && initLatLngWgs != null) {
                        Logger2.computeOffset(location.getLatitude(), location.getLongitude(), initLatLngWgs[0], initLatLngWgs[1], nlpOffset);
                    } else if (type == 0) {
                        // No WGS reference exists, so the WGS fix is converted to GCJ to match the
                        // GCJ reference.
                        double[] fixGcj = new double[2];
                        CoordinateConverter.wgs84ToGcj(new double[]{location.getLatitude(), location.getLongitude()}, fixGcj);
                        Logger2.computeOffset(fixGcj[0], fixGcj[1], initLatLngGcj[0], initLatLngGcj[1], nlpOffset);
                    } else {
                        Logger2.computeOffset(location.getLatitude(), location.getLongitude(), initLatLngGcj[0], initLatLngGcj[1], nlpOffset);
                    }
                    // The reference is moved to the fused position on every run, with
                    // lastKalmanPos as its Kalman coordinates. Adding lastKalmanPos therefore
                    // turns an offset from the moved reference into an absolute Kalman position.
                    nlpOffset[0] += lastKalmanPos[0];
                    nlpOffset[1] += lastKalmanPos[1];
                    // The record is replaced or updated under lock because runFusion copies and
                    // flags it on the handler thread.
                    synchronized (lock) {
                        if (fusionDataInfoNlp == null) {
                            fusionDataInfoNlp = new FusionDataInfo(System.currentTimeMillis(), nlpOffset[0], nlpOffset[1],
                                    buildID, floor, location.getAccuracy(), location.getSpeed(), location.getBearing(),
                                    location.hasSpeed(), location.hasBearing());
                        } else {
                            fusionDataInfoNlp.update(System.currentTimeMillis(), nlpOffset[0], nlpOffset[1],
                                    buildID, floor, location.getAccuracy(), location.getSpeed(), location.getBearing(),
                                    1.0, location.hasSpeed(), location.hasBearing(), false);
                        }
                    }
                    Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "NLP:" + fusionDataInfoNlp.toString(), null);
                } else {
                    // not init yet;
                    if (!tryInitialize()) {
                        // pass to out module
                        double[] latlng_wgs = new double[]{nlpDataInfo.location.getLatitude(), nlpDataInfo.location.getLongitude()};
                        String floorTag = nlpDataInfo.location.getExtras().getString("floor", null);
                        // Steps fall back to 0 when no PDR sample has arrived.
                        double stepCount = lastPdrData != null ? lastPdrData.steps : 0;
                        // Until initialization succeeds, the raw NLP fix is forwarded with
                        // provider nlp and coordinate type 1, so listeners keep receiving
                        // positions.
                        LocationDataInfo locationDataInfo = buildLocationInfo(nlpDataInfo.location.getLatitude(),
                                nlpDataInfo.location.getLongitude(),
                                nlpDataInfo.location.getAltitude(),
                                nlpDataInfo.location.getAccuracy(),
                                nlpDataInfo.location.getSpeed(),
                                nlpDataInfo.location.getAccuracy(),
                                nlpDataInfo.location.getBearing(), 0, 0,
                                "nlp", 1, motionMode, nlpDataInfo.location, null, latlng_wgs, floorTag, stepCount,
                                estimator.getPdrDirection()
                        );
                        notifyListeners(locationDataInfo);
                    }
                }
                // A fix of accuracy 10 moves 25 to 0.5*25+0.5*10 = 17.5, and a second one moves it
                // to 13.75.
                nlpAccuracySmoothed = 0.5 * nlpAccuracySmoothed + 0.5 * (nlpDataInfo.location.getAccuracy() != 10 ? 25 : 10);
                Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "nlpAccuracySmoothed: " + nlpAccuracySmoothed, null);

                ConsoleLog.print(nlpDataInfo);
            } catch (Exception e) {
                Logger2.error("#GRIND#PdrFusionProvider", "process nlp data error", e);
                Logger2.info("PDR", "nlp data," + ErrorFormatter.format(e));
            }
        }
    }

    /**
     * Seeds the estimator from the last NLP fix. It returns false when already ready or when an
     * input is missing; otherwise it returns the ready flag after seeding, which is true only if
     * the estimator reports pure indoor. The NLP caller forwards the raw fix when this returns
     * false.
     */
    private synchronized boolean tryInitialize() {
        if (estimator == null) {
            return false;
        }
        if (estimator.ready) {
            // already initialized;
            return false;
        }
        // All three inputs are needed, and the PDR path, the NLP path or the download callback may
        // be the one that completes them.
        if (lastPdrData == null || !downloaded || lastNlpData == null) {
            return false;
        }
        provider = "nlp";
        Arrays.fill(nlpOffset, 0);
        Location location = lastNlpData.location;
        if (location == null) {
            return false;
        }
        String buildID = location.getExtras().getString("buildid", null);
        String floor = location.getExtras().getString("floor", null);
        // The seed record sits at offset 0,0, so the initializing fix is the origin of the Kalman
        // frame.
        fusionDataInfoNlp = new FusionDataInfo(System.currentTimeMillis(), nlpOffset[0], nlpOffset[1],
                buildID, floor, location.getAccuracy(), location.getSpeed(), location.getBearing(),
                location.hasSpeed(), location.hasBearing()
        );
        Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "mFusionDataInfoNlp filled by initialization.", null);

        NlpDataInfo nlpDataInfo = lastNlpData;
        provider = LocationManager.GPS_PROVIDER;
        if (nlpDataInfo instanceof NlpDataInfo) {
            Location nlpLocation = ((NlpDataInfo) nlpDataInfo).location;
            double locationAccuracy = nlpLocation.getAccuracy();
            provider = "nlp";
            int type = (((NlpDataInfo) nlpDataInfo).coordinateType);
            if (Logger2.isEnabled()) {
                Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "initial localization coordinate type is: " + type, null);
            }

            String locationFloor = nlpLocation.getExtras().getString(
                    "floor", null);
            if (Logger2.isEnabled()) {
                String locationBuilding = nlpLocation.getExtras().getString(
                        "buildid", null);
                Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "initialized by NLP: "
                        + nlpDataInfo.toFormattedString(locationFloor,
                        locationBuilding), null);
            }
            // Type 0 keeps both references and converts the fix to GCJ. Any other type keeps only
            // GCJ, which later selects the GCJ-only path in runFusion and coordinate type 1 in the
            // output.
            if (type == 0) {
                initLatLngWgs = new double[]{((NlpDataInfo) nlpDataInfo).location.getLatitude(), ((NlpDataInfo) nlpDataInfo).location.getLongitude()};
                initLatLngGcj = new double[2];
                CoordinateConverter.wgs84ToGcj(initLatLngWgs, initLatLngGcj);
            } else {
                initLatLngWgs = null;
                initLatLngGcj = new double[]{((NlpDataInfo) nlpDataInfo).location.getLatitude(), ((NlpDataInfo) nlpDataInfo).location.getLongitude()};
            }

            // Listeners get the seed fix at once. The references are passed as clones, so
            // runFusion's later in-place updates do not change the published arrays.
            LocationDataInfo locationDataInfo = buildLocationInfo(nlpLocation.getLatitude(),
                    nlpLocation.getLongitude(), nlpLocation.getAltitude(),
                    nlpLocation.getAccuracy(), nlpLocation.getSpeed(),
                    nlpLocation.getAccuracy(), nlpLocation.getBearing(),
                    0, 0,
                    "nlp", type, motionMode, nlpLocation,
                    initLatLngWgs == null ? null : initLatLngWgs.clone(),
                    initLatLngGcj.clone(), locationFloor,
                    lastPdrData != null ? lastPdrData.steps : 0, estimator.getPdrDirection());
            notifyListeners(locationDataInfo);

            if (lloHolder == null) {
                // The holder gets a fresh copy of the GCJ reference, shared through FileUtil2 and
                // then refreshed; runFusion's later changes to initLatLngGcj do not reach it.
                lloHolder = new LatLngHolder();
            }
            lloHolder.latLng = new double[]{initLatLngGcj[0], initLatLngGcj[1]};
            FileUtil2.latLngCache = lloHolder.latLng;
            FileUtil2.refresh();
            double[] lloPdr = lloHolder.latLng;
            Logger2.info("PDR", String.format(Locale.ENGLISH, "lloPdr,%.7f,%.7f", lloPdr[0], lloPdr[1]));
            if (Logger2.isEnabled()) {
                Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "Barricade reference lloGcj: " + Arrays.toString(initLatLngGcj), null);
            }
            synchronized (lock) {
                // PDR collected before seeding is drained into the initial state and the
                // accumulator restarts, so the first fusion run sees only motion after seeding.
                System.arraycopy(pdrAccumulator, 0, smoothedState, 0, 13);
                Arrays.fill(pdrAccumulator, 0D);
            }

            // Seed the Kalman state from the NLP fix
            double[] initState = smoothedState;
            FusionDataInfo initFusionData = fusionDataInfoNlp;
            long initTimeMs = System.currentTimeMillis();
            if (nlpDataInfo != null && nlpDataInfo instanceof NlpDataInfo) {
                if (Logger2.isEnabled()) {
                    Logger2.log(Log.INFO, "#GRIND#DtKfEstimator",
                            "Initialization info: " + initTimeMs + ";" + initFusionData.flatX + "," + initFusionData.flatY, null);
                }
                // Position rows 0 and 2 start at the seed offsets; velocity rows 1 and 3 get small
                // random values within ±0.005.
                estimator.stateX = new Matrix3(new double[][]{{initFusionData.flatX}, {(Math.random() - 0.5) * 0.01},
                        {initFusionData.flatY}, {(Math.random() - 0.5) * 0.01}});
                // Position variance is the accuracy squared and speed variance one hundredth of
                // it: accuracy 10 gives 100 and 1.
                double positionVariance = nlpLocation.getAccuracy() * nlpLocation.getAccuracy();
                double speedVariance = positionVariance / 10.0 / 10.0;
                estimator.covarianceP = Matrix3.diagonal(new double[]{positionVariance, speedVariance, positionVariance, speedVariance});
                estimator.indoorEstimator = new IndoorKfEstimator();
                estimator.indoorX = new Matrix3(4, 1);
                // Only a fix whose accuracy is exactly 10 feeds the indoor estimator at seeding.
                if (nlpLocation.getAccuracy() == 10.0F && estimator.indoorEstimator != null) {
                    if (Logger2.isEnabled()) {
                        Logger2.log(Log.INFO, "#GRIND#DtKfEstimator",
                                "timetick! " + System.currentTimeMillis() + " init calculate start", null);
                    }
                    estimator.indoorEstimator.update(initState, initFusionData, initTimeMs);
                }
                // Readiness depends on the indoor estimator. If it is not pure indoor, the tick
                // loop still starts but runFusion does nothing, and the next NLP fix, PDR sample
                // or download retries the seeding.
                estimator.ready = estimator.isPureIndoor();
            }

            Logger2.info("PDR", "est init=" + estimator.ready);

            provider = "nlp";
            lastAccuracy = locationAccuracy;

            // Setting the fusion time now makes the 1201 handled right away skip its fusion,
            // because it falls under 750 ms. Repeated seeding posts 1201 again, but the handler
            // removes pending 1201s before rescheduling, so only one tick stays queued.
            lastFusionTimeMs = System.currentTimeMillis();
            fusionHandler.sendEmptyMessage(1201);
        } else {
            Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "data for initialization not valid.", null);
        }
        return estimator.ready;
    }

    /**
     * Runs on the handler thread once per tick. It drains PDR, steps the estimator with or without
     * the pending NLP record, turns the Kalman position into latitude and longitude by moving the
     * reference, and notifies listeners.
     */
    private void runFusion() {
        if (estimator.ready) {
            FusionDataInfo fusionDataInfoNlp = null;
            synchronized (lock) {
                if (this.fusionDataInfoNlp != null) {
                    // The copy is taken before the original is flagged, so the check below sees
                    // whether an earlier run already consumed this record.
                    fusionDataInfoNlp = new FusionDataInfo(this.fusionDataInfoNlp);
                }
                if (this.fusionDataInfoNlp != null) {
                    this.fusionDataInfoNlp.fusionProcessed = true;
                }
                // The drain uses the same lock as the PDR path's summing, so no sample is split
                // across two runs.
                System.arraycopy(pdrAccumulator, 0, smoothedState, 0, 13);
                Arrays.fill(pdrAccumulator, 0d);
            }
            // Shifts the window left by one and appends the newest mode, so the oldest of the 15
            // entries drops off.
            System.arraycopy(motionHistory, 1, motionHistory, 0, motionHistory.length - 1);
            motionHistory[motionHistory.length - 1] = (int) smoothedState[7];

            String source = provider;
            if (fusionDataInfoNlp != null && !fusionDataInfoNlp.fusionProcessed) {
                // The source label records that an NLP fix contributed to this run.
                estimator.update(smoothedState, fusionDataInfoNlp, System.currentTimeMillis());
                source = "fusion_nlp";
            } else {
                // With no new fix, the estimator still advances on PDR alone; a null provider
                // stops the run before any output.
                estimator.update(smoothedState, null, System.currentTimeMillis());
                // no nlp update, do nothing
                if (provider == null) {
                    return;
                }
            }
            provider = source;
            // The summed east and north acceleration deltas give a magnitude, and slot 11 holds
            // the summed turn-rate delta. Both are checked for NaN and published in the sensor
            // delta speed and angle fields.
            double speed = Logger2.norm(new double[]{smoothedState[9], smoothedState[10]});
            double nlpDir = smoothedState[11];

            motionMode = (int) smoothedState[7];

            Matrix3 x;
            // In pure indoor mode only the indoor estimator's position rows 0 and 2 are copied
            // into indoorX, and its covariance is used as well.
            if (estimator.isPureIndoor()) {
                Logger2.log(Log.INFO, "#GRIND#DtKfEstimator", "getX get pure indoor result", null);
                estimator.indoorX.set(0, 0, estimator.indoorEstimator.stateX.get(0, 0));
                estimator.indoorX.set(2, 0, estimator.indoorEstimator.stateX.get(2, 0));
                x = estimator.indoorX;
            } else {
                x = estimator.stateX;
            }
            Matrix3 p;
            if (estimator.isPureIndoor()) {
                Logger2.log(Log.INFO, "#GRIND#DtKfEstimator", "getP get pure indoor result", null);
                p = estimator.indoorEstimator.covarianceP;
            } else {
                p = estimator.covarianceP;
            }

            // for degree change
            Arrays.fill(scratchOffset, 0);
            GeoCoordinate fusedCoordGcj;
            // The Kalman displacement since the last run is applied to the moving reference. If
            // Kalman x goes from 10 to 13, an offset of 3 is applied, and 13 is then stored so the
            // next run measures from there.
            if (initLatLngWgs != null) {
                Logger2.offsetToLatLng(x.get(0, 0) - lastKalmanPos[0], x.get(2, 0) - lastKalmanPos[1], initLatLngWgs[0], initLatLngWgs[1], scratchOffset);

                CoordinatePair offSetWgs = new CoordinatePair(scratchOffset[0], scratchOffset[1]);
                double wgsLat = offSetWgs.latitude;
                double wgsLng = offSetWgs.longitude;
                // outside the China bounding box the WGS-84 position is used unshifted
                if (wgsLng < 72.004 || wgsLng > 137.8347 || wgsLat < 0.8293 || wgsLat > 55.8271) {
                    // Outside the box, the GCJ output equals the WGS position.
                    fusedCoordGcj = new Coordinate(offSetWgs.latitude, offSetWgs.longitude);
                } else {
                    // WGS-84 to GCJ-02 shift
                    double[] shift = new double[2];
                    // The shift is computed from the position relative to longitude 105 and
                    // latitude 35, adding polynomial and sine terms for each axis.
                    double lngDelta = wgsLng - 105.0;
                    double latDelta = wgsLat - 35.0;
                    double doubleLng = lngDelta * 2.0;
                    double tenthLng = 0.1 * lngDelta;
                    double crossTerm = tenthLng * latDelta;
                    double latShift = doubleLng - 100.0 + latDelta * 3.0 + latDelta * 0.2 * latDelta + crossTerm
                            + Math.sqrt(Math.abs(lngDelta)) * 0.2;
                    double lngWave = 6.0 * lngDelta * Math.PI;
                    double lngWaveTerm = Math.sin(lngWave) * 20.0;
                    double doubleLngWave = doubleLng * Math.PI;
                    double latShiftWaves = latShift + (lngWaveTerm + Math.sin(doubleLngWave) * 20.0) * 2.0 / 3.0;
                    double latWave = latDelta * Math.PI;
                    double latOffset = latShiftWaves
                            + (Math.sin(latWave) * 20.0 + Math.sin(latDelta / 3.0 * Math.PI) * 40.0) * 2.0 / 3.0
                            + (Math.sin(latDelta / 12.0 * Math.PI) * 160.0 + Math.sin(latWave / 30.0) * 320.0) * 2.0
                            / 3.0;
                    double lngOffset = lngDelta + 300.0 + latDelta * 2.0 + tenthLng * lngDelta + crossTerm
                            + Math.sqrt(Math.abs(lngDelta)) * 0.1
                            + (Math.sin(lngWave) * 20.0 + Math.sin(doubleLngWave) * 20.0) * 2.0 / 3.0
                            + (Math.sin(lngDelta * Math.PI) * 20.0 + Math.sin(lngDelta / 3.0 * Math.PI) * 40.0) * 2.0 / 3.0
                            + (Math.sin(lngDelta / 12.0 * Math.PI) * 150.0
                            + Math.sin(lngDelta / 30.0 * Math.PI) * 300.0) * 2.0 / 3.0;
                    // The offsets are turned into degrees by dividing by a latitude-dependent
                    // length per degree, with the longitude term also scaled by the cosine of
                    // latitude.
                    double radLat = wgsLat / 180.0 * Math.PI;
                    double sinLat = Math.sin(radLat);
                    double magic = 1.0 - 0.006693421622965943 * sinLat * sinLat;
                    double sqrtMagic = Math.sqrt(magic);
                    shift[0] = latOffset * 180.0 / (6.335445439889961E06 / (magic * sqrtMagic) * Math.PI);
                    shift[1] = lngOffset * 180.0 / (6.378137E06 / sqrtMagic * Math.cos(radLat) * Math.PI);
                    fusedCoordGcj = new Coordinate(offSetWgs.latitude + shift[0], offSetWgs.longitude + shift[1]);
                }

                // The references move in place to the fused position, and lastKalmanPos records
                // where that is in Kalman space; the NLP path relies on this pairing.
                initLatLngWgs[0] = scratchOffset[0];
                initLatLngWgs[1] = scratchOffset[1];
                initLatLngGcj[0] = fusedCoordGcj.latitude;
                initLatLngGcj[1] = fusedCoordGcj.longitude;
                lastKalmanPos[0] = x.get(0, 0);
                lastKalmanPos[1] = x.get(2, 0);
            } else {
                // GCJ-only path: the displacement is applied to the GCJ reference and no shift is
                // needed.
                Logger2.offsetToLatLng(x.get(0, 0) - lastKalmanPos[0], x.get(2, 0) - lastKalmanPos[1], initLatLngGcj[0], initLatLngGcj[1], scratchOffset);
                fusedCoordGcj = new Coordinate(scratchOffset[0], scratchOffset[1]);
                initLatLngGcj[0] = fusedCoordGcj.latitude;
                initLatLngGcj[1] = fusedCoordGcj.longitude;
                lastKalmanPos[0] = x.get(0, 0);
                lastKalmanPos[1] = x.get(2, 0);
            }

            // Position sigma is the root of the summed x and y variances, so 50 and 50 give 10; it
            // also becomes lastAccuracy.
            double positionCovariance = lastAccuracy = Math.sqrt(p.get(0, 0) + p.get(2, 2));
            double speedCovariance = Math.sqrt(p.get(1, 1) + p.get(3, 3));
            double pdrdv = Logger2.norm(new double[]{x.get(1, 0), x.get(3, 0)});
            double pdrdd = Math.toDegrees(Math.atan2(x.get(1, 0), -x.get(3, 0)));

            // WGS output is used when a WGS reference exists, with coordinate type 0; otherwise
            // GCJ is used with type 1.
            double lat = initLatLngGcj[0];
            double lng = initLatLngGcj[1];
            int coordinateType = 1;
            if (initLatLngWgs != null) {
                lat = initLatLngWgs[0];
                lng = initLatLngWgs[1];
                coordinateType = 0;
            }

            String floor = null;
            // The floor id is the estimator's source name when it has one.
            if (estimator.ready && estimator.getSourceName() != null) {
                floor = estimator.getSourceName();
            }

            Location lastNlp = lastNlpData == null ? null : lastNlpData.location;
            double steps = lastPdrData != null ? lastPdrData.steps : 0;

            // The NaN and zero checks apply only once an NLP fix exists to fall back on.
            if (lastNlp != null) {
                double[] currentRegime = new double[]{
                        lat, lng, 0, 0, positionCovariance, speedCovariance,
                        0, speed, nlpDir
                };
                boolean containNaN = false;
                for (double c : currentRegime) {
                    if (Double.isNaN(c)) {
                        containNaN = true;
                        break;
                    }
                }

                // A zero latitude, longitude or sigma is treated like NaN; zeros in the other
                // slots are allowed.
                boolean containZero = false;
                if (!containNaN) {
                    double[] conCheck = new double[]{lat, lng, positionCovariance, speedCovariance};
                    for (double c : conCheck) {
                        if (c == 0) {
                            containZero = true;
                            break;
                        }
                    }
                }


                // On a bad result the last fix is published instead, the estimator and
                // lastKalmanPos are reset, and the run ends without fused output.
                if (containNaN || containZero) {
                    LocationDataInfo locationDataInfo = buildLocationInfo(lastNlp.getLatitude(),
                            lastNlp.getLongitude(),
                            lastNlp.getAltitude(),
                            lastNlp.getAccuracy(),
                            lastNlp.getSpeed(),
                            lastNlp.getAccuracy(),
                            lastNlp.getBearing(),
                            0, 0,
                            source, coordinateType,
                            motionMode, lastNlp, null, new double[]{
                                    lastNlp.getLatitude(), lastNlp.getLongitude()},
                            floor,
                            steps, estimator.getPdrDirection()
                    );

                    notifyListeners(locationDataInfo);
                    estimator.reset();
                    Arrays.fill(lastKalmanPos, 0);
                    return;
                }
            }

            // The fused result is published with altitude, speed and bearing set to 0. The GCJ
            // array always carries the fused GCJ position, while lat and lng may be WGS.
            LocationDataInfo locationDataInfo = buildLocationInfo(lat, lng,
                    0,
                    (float) positionCovariance,
                    0,
                    (float) speedCovariance,
                    0,
                    (float) speed, (float) nlpDir, source,
                    coordinateType, motionMode, lastNlp,
                    null, new double[]{fusedCoordGcj.latitude, fusedCoordGcj.longitude},
                    floor, steps, estimator.getPdrDirection());
            notifyListeners(locationDataInfo);
        }
    }

    @Override
    public void onDownloadResult(int code, String msg) {
        if (Logger2.isEnabled()) {
            Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "download finish code = " + code + " message = " + msg, null);
        }
        // Codes 0 and 1 both count as success; any other code leaves downloaded false, so
        // initialization keeps waiting.
        if (code == 0 || code == 1) {
            downloaded = true;
            tryInitialize();
        }
    }

    /**
     * Runs fusion and reset on the looper it is given: 1201 is a self-rescheduling tick and 1202
     * is a reset.
     */
    final class FusionHandler2 extends Handler {
        FusionHandler2(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (Logger2.isEnabled()) {
                Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "fusion msg:" + msg.what, null);
            }
            try {
                switch (msg.what) {
                    case 1201:
                        // Removing queued ticks before reposting keeps a single 1201 pending
                        // however many are sent. The next tick is queued before fusion runs, so
                        // the loop continues even when a run throws.
                        removeMessages(1201);
                        sendEmptyMessageDelayed(1201, 1000L);
                        // Predict KF
                        if (System.currentTimeMillis() - lastFusionTimeMs > 750L) {
                            // The 750 ms guard skips a tick that comes too soon after the last
                            // run, such as the one sent right after seeding.
                            runFusion();
                            lastFusionTimeMs = System.currentTimeMillis();
                        } else {
                            Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider", "Last fusion just finished within less than 1s, last fusion timestamp:" + lastFusionTimeMs, null);
                        }
                        break;
                    case 1202:
                        // This also ends the 1201 loop; a new tick is posted only by
                        // tryInitialize.
                        removeCallbacksAndMessages(null);
                        resetState();
                        break;
                    default:
                        break;
                }
            } catch (Throwable t) {
                // Because Throwable is caught here, no fusion error propagates out of
                // handleMessage.
                Logger2.error("#GRIND#PdrFusionProvider", "FusionKalman Crash", t);
                Logger2.info("PDR", "fus kal," + ErrorFormatter.format(t));
            }
        }
    }

    /**
     * Fills a LocationDataInfo builder with the fix and packs the extras into a Bundle under fixed
     * keys. The timestamp is the build time, not the fix time, and the logging reads
     * estimator.ready.
     */
    private LocationDataInfo buildLocationInfo(double lat, double lng, double alt,
                                               float accuracy, float speed, float speedAcc,
                                               float bearing, float bearingChanged, float speedChanged,
                                               String provider, int type, int motionMode, Location gpsLocation,
                                               double[] lat_lng_wgs, double[] lat_lng_gcj, String floorTag, double stepCount, double pdrDir) {
        LocationDataInfo.LocationDataInfoBuilder locationInfoBuilder = new LocationDataInfo.LocationDataInfoBuilder();
        locationInfoBuilder.latitude = lat;
        locationInfoBuilder.longitude = lng;
        locationInfoBuilder.altitude = alt;
        locationInfoBuilder.accuracy = accuracy;
        locationInfoBuilder.speed = speed;
        locationInfoBuilder.speedAccuracy = speedAcc;
        locationInfoBuilder.bearing = bearing;
        locationInfoBuilder.sensorDeltaSpeed = bearingChanged;
        locationInfoBuilder.sensorDeltaAngle = speedChanged;
        locationInfoBuilder.timeMs = System.currentTimeMillis();
        locationInfoBuilder.provider = provider;
        locationInfoBuilder.coordinateType = type;
        Bundle bundle = new Bundle();
        bundle.putInt("motion_mode", motionMode);
        bundle.putParcelable("last_location_gps", null);
        bundle.putParcelable("last_location_nlp", gpsLocation);
        bundle.putDoubleArray("lat_lng_wgs", lat_lng_wgs);
        bundle.putDoubleArray("lat_lng_gcj", lat_lng_gcj);
        bundle.putString("floor_id", floorTag);
        bundle.putDouble("steps", stepCount);
        bundle.putDouble("pdr_direction", pdrDir);
        locationInfoBuilder.extras = bundle;
        LocationDataInfo locationDataInfo = locationInfoBuilder.build();
        if (Logger2.isEnabled()) {
            Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider",
                    "fusion kalman notify to out, provider=" + provider + ", locationDataInfo="
                            + locationDataInfo.toString() + "kf inititalized=" + estimator.ready, null);

            Logger2.log(Log.INFO, "#GRIND#PdrFusionProvider",
                    "fusion kalman notify to out (additional), lat_lng_wgs = " + Arrays.toString(lat_lng_wgs) + ", lat_lng_gcj= "
                            + Arrays.toString(lat_lng_gcj), null);
        }
        return locationDataInfo;
    }

    private boolean downloadIndoorData(String buildingTag) {
        try {
            // Returns the manager's result, or false when it throws; this provider is passed as
            // the listener, so results arrive in onDownloadResult.
            return IndoorDataManager.getInstance().downloadIndoorData(context, buildingTag, this);
        } catch (Exception e) {
            Logger2.error("#GRIND#PdrFusionProvider", "download indoor data error", e);
            Logger2.info("FUS", "dl," + ErrorFormatter.format(e));
            return false;
        }
    }

    @Override
    protected String getLogTag() {
        return "#GRIND#PdrFusionProvider";
    }

}
