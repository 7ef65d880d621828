/*
 * Merges several location sources (GPS fixes, pedestrian dead reckoning, VDR, WbNaviDr dead
 * reckoning and AR activity data) and sends the results out through the shared DeviceContext.
 * start connects the parts in order: PDR, the ArChecker callback, optional GPS, VDR on the first
 * handler's looper, and WbNaviDr on the second handler; stop takes them down and clears the
 * handler. GPS fixes enter through gpsCallback, which may dispatch them and then feeds copies to
 * the heading provider and both DR engines. Fused, VDR and WBDR locations meet in
 * dispatchLocation, which tags each with a source. VDR gating relies on vdrStatus, vdrGpsTime and
 * vdrActive, which the VDR status and location callbacks update.
 */
package app.beacon;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Date;
import java.util.Locale;

public final class FusionProvider implements DirectionProvider, PdrListener, WbNaviDr.NaviListener, WbNaviDr.LocationListener2, VdrListener {

    private final DeviceContext config;
    private Handler handler;
    /**
     * Starts as true, so startPdr does nothing until start stores a false value; start writes it
     * before calling startPdr.
     */
    private volatile boolean isDaemon = true;
    private ArChecker gpsSource;
    /**
     * True only after pdrEngine.start returns 0; startPdr sets it false on the daemon path, when
     * PDR is denied, and when start fails.
     */
    public volatile boolean gpsEnabled = false;
    /**
     * Last return code of pdrEngine.start, where 0 means success. A nonzero value blocks any
     * further attempt in startPdr until resetPdrState clears it during stop.
     */
    private int pdrResult = 0;
    private boolean pdrStarted = false;
    /**
     * Must be set before start: PDR runs only when this flag and the "start_pdr" config are both
     * true.
     */
    public boolean pdrAllowed;
    /**
     * Set to pdrEngine when PDR starts successfully; otherwise null unless assigned from outside.
     * onArData forwards AR data to it.
     */
    public FusionCallback arListener;
    public GpsProvider gpsProvider;
    public PdrManagerImpl pdrEngine;
    public WbNaviDr wbNaviDr;
    /**
     * Epoch milliseconds, compared with the wall clock in isGpsFresh; a value of 0 always reads as
     * stale.
     */
    public long lastGpsTime = 0;
    public long lastFixTime = 0;
    public int locType;
    public IndoorLocator indoorLocator;
    /**
     * Latest AR point, written by onArData and cleared by unregisterLocator; getFreshArData reads
     * it without a lock, so it is volatile.
     */
    private volatile NavPoint arData;
    private VdrEngine vdrEngine;
    /**
     * True only while the latest VDR fix passed every gate in onVdrLocation and was dispatched.
     * startVdr, stopVdr, a repeated or null fix, and any status other than 2 set it false.
     */
    public static volatile boolean vdrActive;
    public long vdrFixTime;
    /**
     * Wall time when the VDR status moved from 1 to 2. VDR fixes are accepted only within
     * vdrMaxTime after it; while it is 0, the difference is the whole epoch time, so every fix
     * fails.
     */
    private long vdrGpsTime;
    /**
     * Default window in milliseconds; startVdr replaces it from config each time it gets past its
     * deny checks.
     */
    private long vdrMaxTime = 120000;
    /**
     * Throttles the short VDR info log to one line per 2 seconds; 0 means nothing has been logged
     * yet.
     */
    private long lastLogTime = 0;
    /**
     * Time of the previous VDR fix. A fix with the same timestamp counts as a repeat and is
     * dropped.
     */
    private long lastVdrLocTime;
    /**
     * -1 after startVdr, then whatever onVdrStatus last received. Gating treats 2 as the state in
     * which VDR may output.
     */
    private int vdrStatus;

    /**
     * Only builds the GPS provider and PDR manager and takes the WbNaviDr singleton; nothing runs
     * until start.
     */
    public FusionProvider(DeviceContext factory) {
        this.config = factory;
        gpsProvider = new GpsProvider(factory);
        pdrEngine = new PdrManagerImpl(factory.context);
        wbNaviDr = WbNaviDr.getInstance(factory.context);
    }

    /**
     * The handler is stored first because startVdr takes its looper and onStateChanged checks it
     * for null. isDaemon is stored before startPdr reads it. gpsCallback is attached only when
     * useGps is true; otherwise this provider forwards no GPS fixes.
     */
    public final void start(Handler handler, Handler handler2, boolean isDaemon, boolean useGps) {
        this.handler = handler;
        this.isDaemon = isDaemon;
        startPdr();
        initGps();
        if (useGps) {
            startGps(handler, handler2, isDaemon);
            gpsProvider.fixListener = gpsCallback;
        } else {
            Logger2.log(3, "TxFusionProvider", "TencentRequest is setted to not use gps", null);
        }
        startVdr(handler.getLooper());
        if (wbNaviDr != null) {
            wbNaviDr.start(handler2);
            wbNaviDr.addLocationListener(this);
            wbNaviDr.addNaviListener(this);
        }
    }

    /**
     * The fix listener is detached before the GPS provider stops, so no late fix goes through
     * gpsCallback. resetPdrState runs after stopPdr so the next start can try PDR again. Clearing
     * the handler makes onStateChanged ignore foreground changes until the next start.
     */
    public final void stop() {
        gpsProvider.fixListener = null;
        gpsProvider.stop();
        if (wbNaviDr != null) {
            wbNaviDr.removeLocationListener(this);
            wbNaviDr.navigator.engine.pdrListener = null;
            wbNaviDr.stop();
        }
        stopVdr();
        stopPdr();
        unregisterLocator();
        resetPdrState();
        handler = null;
    }

    private void startGps(Handler handler, Handler handler2, boolean isDaemon) {
        gpsProvider.start(handler, handler2, isDaemon);
    }

    /**
     * Only VDR and GPS are cycled; PDR and WbNaviDr keep running. startVdr resets the VDR
     * bookkeeping and binds to the new handler's looper.
     */
    public final void resume(Handler handler, Handler handler2, boolean isDaemon) {
        stopVdr();
        if (gpsProvider != null) {
            gpsProvider.resume(handler, handler2, isDaemon);
        }
        startVdr(handler.getLooper());
    }

    /**
     * The freshness window is 120 s on Android 9 (P) and later and 80 s before that. For example,
     * a fix 100 s old is fresh on Android 9 but stale on Android 8.
     */
    public final boolean isGpsFresh() {
        long moduleTimeout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? 120000 : 80000;
        return System.currentTimeMillis() - lastGpsTime < moduleTimeout;
    }

    private void resetPdrState() {
        pdrStarted = false;
        pdrResult = 0;
    }

    public final void setGpsFlags(boolean gpsFlag, boolean networkFlag) {
        gpsProvider.useGpsFlag = gpsFlag;
        gpsProvider.useNetFlag = networkFlag;
    }

    /**
     * Each call first passes three gates: the daemon check, no earlier start or failure, and both
     * permission flags. Only then is pdrEngine started. On success, AR data is routed to the PDR
     * engine through arListener.
     */
    private void startPdr() {
        if (isDaemon) {
            Logger2.log(3, "TxFusionProvider", "current thread is daemon,use init gps", null);
            gpsEnabled = false;
            return;
        }
        // A failed start leaves pdrResult nonzero, so PDR is not retried until stop runs
        // resetPdrState.
        if (pdrStarted || pdrResult != 0) {
            return;
        }
        boolean isCcControlPdr = ConfigManager.getInstance().getBool("start_pdr");
        Logger2.log(3, "TxFusionProvider", "pdr set: request allow [" + pdrAllowed + "],cc [" + isCcControlPdr + "]", null);
        if (pdrAllowed && isCcControlPdr) {
            Logger2.log(3, "TxFusionProvider", "start pdr", null);
            pdrResult = pdrEngine.start();
            if (pdrResult == 0) {
                arListener = pdrEngine;
                pdrEngine.addListener(this);
                pdrStarted = true;
                gpsEnabled = true;
                Logger2.log(3, "TxFusionProvider", "start pdr success. version: " + PdrConfig.getVersion(), null);
            } else {
                gpsEnabled = false;
                Logger2.log(3, "TxFusionProvider", "start pdr failed : " + pdrResult, null);
            }
            Logger2.info("FUS", "pdr:[" + pdrResult + "," + PdrConfig.getVersion() + "]");
            return;
        } else {
            Logger2.log(3, "TxFusionProvider", "set pdr close, so use init gps,network use previous", null);
            gpsEnabled = false;
            Logger2.info("FUS", "set pdr close.");
            return;
        }
    }

    /**
     * Registers this provider with the ArChecker singleton. The instance is kept in gpsSource and
     * reused on later starts, and unregisterLocator removes the callback.
     */
    private void initGps() {
        if (gpsSource == null) {
            gpsSource = ArChecker.getInstance(config.context);
        }
        gpsSource.addCallback(this);
    }

    /**
     * Does nothing unless PDR was started. The listener is removed before shutdown so no PDR
     * result arrives during teardown.
     */
    private void stopPdr() {
        if (!pdrStarted) {
            return;
        }
        pdrStarted = false;
        Logger2.log(3, "TxFusionProvider", "stop pdr.", null);
        pdrEngine.removeListener(this);
        pdrEngine.shutdown();
    }

    /**
     * Dropping arData here makes getFreshArData return null after stop, however recent the last
     * point was.
     */
    private void unregisterLocator() {
        if (gpsSource != null) {
            gpsSource.removeCallback(this);
            arData = null;
        }
    }

    private GpsProvider.FixListener gpsCallback = new GpsProvider.FixListener() {
        @Override
        public final void onFix(FusionLocation loc) {
            // The fix continues to WbNaviDr below whether or not it was dispatched here.
            boolean useSimpleDrFlag = ConfigManager.getInstance().getBool("use_walk_cycle_simple_dr");
            //如果未使用WbNaviDr或未启动WbNaviDr定位请求，且未启动简易DR，则仍然通过第一种方式下发gps定位
            if (!(ConfigManager.getInstance().getBool("use_wb_navi_dr") && wbNaviDr.navigator.engine.started) && !(wbNaviDr.engine.drStarted && useSimpleDrFlag)) {
                config.dispatch(loc);
            }
            //下发gps数据至 WbNaviDr
            Location location = loc.location;
            if (wbNaviDr != null) {
                // The fix must carry an extras bundle. Its coordinates are replaced by the "lat"
                // and "lng" extras, and a missing key reads 0.0, which the next check rejects.
                Location gpsLocation = new Location(location);
                gpsLocation.setLatitude(gpsLocation.getExtras().getDouble("lat", 0.0));
                gpsLocation.setLongitude(gpsLocation.getExtras().getDouble("lng", 0.0));
                if (gpsLocation.getLatitude() == 0.0 || gpsLocation.getLongitude() == 0.0) {
                    return;
                }
                //验证GPS是否有效
                WbNaviDr naviDr = wbNaviDr;
                // Counts how many of accuracy, altitude, bearing and speed are exactly zero, and
                // rejects the fix when the count is 3 or 4. Example: accuracy 5, altitude 0,
                // bearing 0, speed 0 gives 3, so the fix is rejected; the same fix with speed 1.2
                // gives 2 and is kept.
                int sum = 0;
                if (gpsLocation.getAccuracy() == 0) sum++;
                if (gpsLocation.getAltitude() == 0.0) sum++;
                if (gpsLocation.getBearing() == 0) sum++;
                if (gpsLocation.getSpeed() == 0) sum++;
                if (!(sum < 3)) {
                    Logger2.log(4, WbNaviDr.TAG, "invalid gps, reject", null);
                    return;
                }
                NaviDirectionManager directionManager = naviDr.locator;
                NavHeadingProvider headingProvider = directionManager.sensors;
                // Under locationLock the queue holds at most three fixes: the oldest is removed
                // before adding once the size reaches 3.
                synchronized (headingProvider.locationLock) {
                    if (headingProvider.recentLocations.size() >= 3) {
                        headingProvider.recentLocations.poll();
                    }
                    headingProvider.recentLocations.add(gpsLocation);
                }

                //将gps数据拆分成方向、精度等数据
                SensorDirection gpsHeading = headingProvider.gpsHeading;
                double gpsDirection = gpsLocation.getBearing();
                // Grades the bearing by accuracy in metres and speed in m/s: grade 3 needs at most
                // 4 m and over 1 m/s, grade 2 at most 6 m and over 1.5 m/s. Example: 5 m at 2 m/s
                // gives 2, and 3 m at 0.8 m/s gives 1.
                int accuracy;
                if (gpsLocation.getAccuracy() <= 4.0f && gpsLocation.getSpeed() > 1.0f) {
                    accuracy = 3;
                } else if (gpsLocation.getAccuracy() <= 6.0f && gpsLocation.getSpeed() > 1.5) {
                    accuracy = 2;
                } else {
                    accuracy = 1;
                }
                gpsHeading.setValues(gpsDirection, accuracy);

                //gps方向有效且有变化时，发送至方向处理线程
                SensorDirection latestGpsHeading = headingProvider.gpsHeading;
                NaviDirectionManager.DirectionHandler handler = directionManager.handler;
                // Message 6002 goes out only when the heading is valid, the direction handler
                // exists, and the heading differs from the last one sent. A clone is stored as the
                // baseline because gpsHeading is the shared object that setValues rewrites on
                // every fix.
                if (latestGpsHeading.isValid() && handler != null && NaviDirectionManager.isChanged(latestGpsHeading, directionManager.lastGpsDirection)) {
                    Message message = handler.obtainMessage();
                    message.what = 6002;
                    Bundle bundle = new Bundle();
                    bundle.putDouble("gps_bearing", latestGpsHeading.degree);
                    bundle.putInt("gps_acc", latestGpsHeading.accuracy);
                    message.setData(bundle);
                    handler.sendMessage(message);
                    try {
                        directionManager.lastGpsDirection = (SensorDirection) latestGpsHeading.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }

                //下发gps数据至 DR 引擎
                if (ConfigManager.getInstance().getBool("enable_walk_cycle_simple_dr")) {
                    DrEngine drEngine = naviDr.engine;
                    FileUtil2.sendMessage(drEngine.handler, 6002, 0, 0, new GpsPoint2(gpsLocation));
                }

                //下发gps数据至 异源DR 引擎
                if (ConfigManager.getInstance().getBool("enable_wb_navi_dr")) {
                    // lastLocation is updated whenever the key is enabled, but message 4005 is
                    // posted only while the engine is started.
                    PdrEngine naviEngine = naviDr.navigator.engine;
                    naviEngine.lastLocation = gpsLocation;
                    if (naviEngine.started) {
                        Message message = naviEngine.handler.obtainMessage();
                        message.what = 4005;
                        message.obj = gpsLocation;
                        FileUtil2.postMessage(naviEngine.handler, message, 0);
                    }
                }
            }
        }
    };

    /**
     * Rebuilds the fused fix as a "gps" Location. The fused vertical and speed accuracy are reused
     * as acceleration and angular rate: they go into the extras and into gpsProvider.motionState.
     * The motion state is updated even when the fix then fails isValidLocation.
     */
    @Override
    public final void onFusedLocation(FusedLocation fusedLocation) {
        if (fusedLocation == null) {
            return;
        }
        Logger2.info("FUS", String.format(Locale.ENGLISH, "out,%.6f,%.6f,%.2f,%.6f,%s", fusedLocation.getLatitude(), fusedLocation.getLongitude(), fusedLocation.getAccuracy(), fusedLocation.getExtras().getDouble("pdr_direction"), fusedLocation.getExtras().getString("floor_id")));

        Location txLoc = new Location("gps");
        txLoc.setLongitude(fusedLocation.getLongitude());
        txLoc.setLatitude(fusedLocation.getLatitude());
        txLoc.setAltitude(fusedLocation.getAltitude());
        txLoc.setSpeed(fusedLocation.getSpeed());
        txLoc.setAccuracy(fusedLocation.getAccuracy());
        txLoc.setBearing(fusedLocation.getBearing());
        txLoc.setTime(fusedLocation.getTime());
        txLoc.setExtras(fusedLocation.getExtras());

        // The two keys are added only when the fused fix carried extras.
        if (txLoc.getExtras() != null) {
            txLoc.getExtras().putFloat("acceleration", fusedLocation.getVerticalAccuracy());
            txLoc.getExtras().putFloat("angularrate", fusedLocation.getSpeedAccuracy());
        }

        double acceleration = fusedLocation.getVerticalAccuracy();
        double angularRate = fusedLocation.getSpeedAccuracy();
        if (gpsProvider.motionState != null) {
            MotionState motionState = gpsProvider.motionState;
            motionState.acceleration = acceleration;
            motionState.angularRate = angularRate;
        }
        if (!GpsProvider.isValidLocation(txLoc)) {
            return;
        }

        // Providers that contain "gps" go to both gpsProvider and dispatchLocation. Other
        // providers are sent only when indoorLocator is set, relabelled "network"; without it they
        // are dropped.
        if (fusedLocation.getProvider().contains("gps")) {
            gpsProvider.dispatch(txLoc, 0);
            dispatchLocation(txLoc, fusedLocation.getProvider(), fusedLocation.getFloorType());
        } else if (indoorLocator != null) {
            txLoc.setProvider("network");

            try {
                IndoorLocator.Builder2 builder = new IndoorLocator.Builder2();
                builder.base = indoorLocator;
                builder.provider = txLoc.getProvider();
                // The provider was just set to "network", so this always resolves to "network" on
                // this path.
                builder.sourceProvider = !"gps".equals(txLoc.getProvider()) ? "network" : "gps";
                builder.speedAccuracy = fusedLocation.getSpeedAccuracy();
                builder.verticalAccuracy = fusedLocation.getVerticalAccuracy();
                builder.locType = locType;
                IndoorLocator locator = builder.build();
                locator.setLocation(txLoc);

                // Building data comes from indoorLocator, but a "floor_id" extra overrides the
                // floor. "default_floor_id" is the fallback that marks the key as absent.
                String buildingId = indoorLocator.getIndoorBuildingId();
                String buildingFloor = indoorLocator.getIndoorBuildingFloor();
                int buildingLocationType = indoorLocator.getIndoorLocationType();

                Bundle bundle = txLoc.getExtras();
                if (bundle != null) {
                    String floor_id = bundle.getString("floor_id", "default_floor_id");
                    if (!floor_id.equals("default_floor_id")) {
                        buildingFloor = floor_id;
                    }
                    // Bundle.getDouble gives 0.0 for a missing key, so steps and pdr_direction are
                    // always written.
                    FileUtil2.putValue(locator.getExtra(), "steps", bundle.getDouble("steps"), Double.class);
                    FileUtil2.putValue(locator.getExtra(), "pdr_direction", bundle.getDouble("pdr_direction"), Double.class);
                }

                if (locator.indoorInfo != null) {
                    locator.indoorInfo.buildingId = buildingId;
                    locator.indoorInfo.floorId = buildingFloor;
                    locator.indoorInfo.locType = buildingLocationType;
                }

                config.dispatch(locator);
            } catch (Throwable e) {
                // Any throwable while building or dispatching sends the fallback locator instead,
                // so every call in this branch dispatches something.
                config.dispatch(IndoorLocator.fallback);
            }
        }
    }

    /**
     * Maps the provider to a source: "fusion_gps_nlp" and "fusion_gps" map to GPS, "VDR" and
     * "WBDR" to their own sources, any other non-null name to PDR, and null to NONE. For example,
     * a provider such as "gps_pdr" contains "gps" but matches neither GPS name, so it is tagged
     * PDR. The GPS provider's three counters are read at dispatch time.
     */
    private void dispatchLocation(Location location, String provider, int floorType) {
        FusionLocation.Source source = FusionLocation.Source.NONE;
        if (provider != null) {
            if ("fusion_gps_nlp".equals(provider) || "fusion_gps".equals(provider)) {
                source = FusionLocation.Source.GPS;
            } else if ("VDR".equals(provider)) {
                source = FusionLocation.Source.VDR;
            } else if ("WBDR".equals(provider)) {
                source = FusionLocation.Source.WBDR;
            } else source = FusionLocation.Source.PDR;
        }
        FusionLocation loc = new FusionLocation(location, location.getTime(), gpsProvider.fixCount.get(), gpsProvider.gpsFixCount.get(), gpsProvider.vdrFixCount.get(), source, floorType);
        config.dispatch(loc);
    }

    /**
     * Returns the cached point only if it is at most 10 s old by the wall clock. For example, a
     * point 9.5 s old is returned and one 10.1 s old gives null.
     */
    public final NavPoint getFreshArData() {
        NavPoint navPoint = arData;
        if (navPoint != null) {
            if (System.currentTimeMillis() - navPoint.getTime() <= 10000) {
                return navPoint;
            }
            return null;
        }
        return null;
    }

    /**
     * arData must be non-null. The point is cached and stored in PrefStore slot 6. The sub type
     * and confidence start as the point's count and confidence and are replaced by the "ar_no_gps"
     * extras when there is a bundle, with 0 for missing keys.
     */
    public final void onArData(NavPoint arData) {
        this.arData = arData;
        PrefStore.create(config.context).put(6, arData);

        int subType = arData.getCount();
        double subConf = arData.getConfidence();

        Bundle bundle = arData.getExtras();
        if (bundle != null) {
            subType = bundle.getInt("ar_no_gps_type", 0);
            subConf = bundle.getDouble("ar_no_gps_conf", 0.0);
            GpsMotionStat.getInstance().addMotion(subType, subConf);
            Logger2.log(3, "TxFusionProvider", "AR update subType:" + subType + ",subconf:" + subConf, null);
        }

        // The listener gets the main count and confidence, not the sub values. FusionCallback's
        // default turns that count into the motion type.
        if (arListener != null) {
            ArDataInfo arInfo = new ArDataInfo(arData.getTime(), arData.getLatitude(), arData.getLongitude(), arData.getCount(), arData.getConfidence());
            Logger2.log(3, "TxFusionProvider", "transferArDataInfo,arDataInfo:" + arInfo.toString(), null);
            arListener.onArDataInfo(arInfo);
        }

        ArStore store = ArStore.getInstance(config.context);
        store.arData = arData;

        // Reads the same extras again so ArStore holds the same sub values that were logged above.
        bundle = arData.getExtras();
        if (bundle != null) {
            store.noGpsType = bundle.getInt("ar_no_gps_type", 0);
            store.noGpsConf = bundle.getDouble("ar_no_gps_conf", 0.0);
        }

        AutoEvaluator evaluator = AutoEvaluator.getInstance();
        int count = arData.getCount();
        if (evaluator.isEvaluating() && evaluator.statusRecorder != null) {
            evaluator.statusRecorder.onArType(count);
        }
        // Without extras, the sub values reported here equal the main count and confidence.
        ArReporter.report(arData.getTime(), arData.getCount(), arData.getConfidence(), subType, subConf);
    }

    /**
     * Floor changes are passed on only while the GPS provider has floor handling enabled.
     */
    public final void onFloorChanged(String fl) {
        if (gpsProvider.floorEnabled) {
            gpsProvider.onFloorChanged(fl);
        }
    }

    /**
     * Foreground starts VDR only between start and stop, since handler is null otherwise, and only
     * if it is not already running. Background stops it, and any other state does nothing.
     */
    public final void onStateChanged() {
        int state = VdrModeHelper.getState();
        if (state == VdrModeHelper.Codes.FOREGROUND) {
            if (handler == null) {
                return;
            }
            if (vdrEngine == null || !vdrEngine.isRunning()) {
                startVdr(handler.getLooper());
            }
        } else if (state == VdrModeHelper.Codes.BACKGROUND) {
            stopVdr();
        }
    }

    /**
     * Returns early when config denies VDR or the app is in the background. Otherwise VDR
     * bookkeeping is reset before the running check, so a call refused because VDR is already
     * running still sets the status back to -1.
     */
    private void startVdr(Looper looper) {
        boolean allowVdr = ConfigManager.getInstance().getBool("set_vdr_allow_start");
        boolean backgroundLimit = VdrModeHelper.getState() == VdrModeHelper.Codes.BACKGROUND;
        if (!allowVdr || backgroundLimit) {
            Logger2.info("V", "start vdr deny. cc:" + allowVdr + ",back:" + backgroundLimit);
            return;
        }

        boolean uploadOfflineLog = ConfigManager.getInstance().getBool("upload_loc_core_offline_log");
        vdrMaxTime = ConfigManager.getInstance().getLong("set_vdr_max_dr_time");
        vdrStatus = -1;
        vdrFixTime = 0;
        lastVdrLocTime = 0;
        vdrActive = false;
        SharedState.put("set_cur_vdr_status", vdrStatus);
        vdrGpsTime = 0;
        lastLogTime = 0;

        vdrEngine = VdrEngine.getInstance(config.context);
        if (vdrEngine.isRunning()) {
            Logger2.info("V", "start vdr deny. already running.");
            return;
        }

        VdrRequest vdrRequest = new VdrRequest()
                .withGps()
                .withSensors()
                .withUpload(uploadOfflineLog)
                .withConfig(PdrConfig.getInstance())
                .withRoad()
                .withDebug()
                .build();
        vdrEngine.setRequest(vdrRequest);

        // This local hides the field, which stays -1 until the first onVdrStatus. Auto evaluation
        // starts only on a 0 return with config permission.
        int vdrStatus = vdrEngine.start(this, looper);
        Logger2.info("V", "start:" + vdrStatus + "," + VdrEngine.getVersion());

        if (vdrStatus == 0 && ConfigManager.getInstance().getBool("set_vdr_allow_auto_evaluator")) {
            AutoEvaluator.getInstance().startEvaluation();
        }
    }

    /**
     * The listener is removed and the reference dropped only when the engine is running. The
     * evaluator stop and flag reset happen on every call.
     */
    private void stopVdr() {
        if (vdrEngine != null && vdrEngine.isRunning()) {
            Logger2.info("V", "stop vdr.");
            vdrEngine.removeListener(this);
            vdrEngine = null;
        }

        AutoEvaluator.getInstance().stop();
        vdrActive = false;
        vdrFixTime = 0;
    }

    @Override
    public final void onVdrLocation(Location location) {
        try {
            // A null or repeated fix clears vdrActive; a null fix leaves lastVdrLocTime unchanged.
            if (location == null || location.getTime() == lastVdrLocTime) {
                vdrActive = false;
                Logger2.log(3, "TxFusionProvider", "onVdrLocationUpdates: same with pre vdr location.", null);
                return;
            }

            Location vdr = new Location(location);
            long current = System.currentTimeMillis();
            boolean checkSpecSwitchVdrResult = VdrSwitch.allowVdrInSpecSwitch == 1 && VdrSwitch.specSwitchState == 1 && vdrStatus == 2;
            boolean vdrValidResult = vdr.getAccuracy() <= 1000.0 && current - vdrGpsTime <= vdrMaxTime;
            boolean isActive;
            if (checkSpecSwitchVdrResult && vdrValidResult && current - gpsProvider.lastPdrTime >= 2000) {
                AutoEvaluator evaluator = AutoEvaluator.getInstance();
                isActive = !(evaluator.vdrEvaluator != null && evaluator.vdrEvaluator.tracker.isActive());
            } else {
                isActive = false;
            }
            vdrActive = isActive;
            if (isActive) {
                dispatchLocation(vdr, "VDR", 1);
                vdrFixTime = vdr.getTime();
            }

            lastVdrLocTime = vdr.getTime();
            // Evaluator feeding uses a fixed 120 s window rather than vdrMaxTime and accepts
            // status 1 or 2.
            if (vdr.getAccuracy() <= 1000.0 && current - vdrGpsTime <= 120000 && (vdrStatus == 1 || vdrStatus == 2)) {
                AutoEvaluator.getInstance().onVdrLocation(1, vdr.getTime(), vdr.getLatitude(), vdr.getLongitude(), vdr.getAltitude(), vdr.getAccuracy(), vdr.getSpeed(), vdr.getBearing(), vdrStatus);
            }
            Logger2.log(3, "TxFusionProvider", "onVdrLocationUpdates:" + DateFormatter.create("yyyy-MM-dd kk:mm:ss").format(new Date(vdr.getTime())) + String.format(Locale.ENGLISH, ",%d,%.6f,%.6f,%.1f,%.1f,%.1f,%.2f,%s,s=[%d],%d-%d", vdr.getTime(), vdr.getLatitude(), vdr.getLongitude(), vdr.getAltitude(), vdr.getAccuracy(), vdr.getBearing(), vdr.getSpeed(), vdr.getProvider(), vdrStatus, checkSpecSwitchVdrResult ? 1 : 0, vdrValidResult ? 1 : 0), null);

            // The short log line is limited to one per 2 s: a position line in status 2, otherwise
            // a status-only line.
            if (lastLogTime == 0 || current - lastLogTime >= 2000) {
                if (vdrStatus == 2) {
                    Logger2.info("V", String.format(Locale.ENGLISH, "l,%.6f,%.6f,%.1f,%.1f,%.1f,%.2f,s=[%d],%d-%d", vdr.getLatitude(), vdr.getLongitude(), vdr.getAltitude(), vdr.getAccuracy(), vdr.getBearing(), vdr.getSpeed(), vdrStatus, checkSpecSwitchVdrResult ? 1 : 0, vdrValidResult ? 1 : 0));
                } else {
                    Logger2.info("V", String.format(Locale.ENGLISH, "s,s=[%d],%d-%d", vdrStatus, checkSpecSwitchVdrResult ? 1 : 0, vdrValidResult ? 1 : 0));
                }
                lastLogTime = current;
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public final void onVdrStatus(int status, String msg) {
        Logger2.log(3, "TxFusionProvider", "onVdrStatusUpdates:" + status + ", " + msg, null);
        long time = System.currentTimeMillis();

        if (status == 2 && vdrStatus == 1) {
            vdrGpsTime = time;
        }

        if (status != 2) {
            vdrActive = false;
        }

        vdrStatus = status;
        SharedState.put("set_cur_vdr_status_for_eva", vdrStatus);
        AutoEvaluator evaluator = AutoEvaluator.getInstance();
        if (evaluator.isEvaluating()) {
            if (evaluator.vdrEvaluator != null) {
                evaluator.vdrEvaluator.onVdrStatus(time, status);
            }
            if (evaluator.statusRecorder != null) {
                evaluator.statusRecorder.onVdrStatus(status);
            }
        }

        Message obtain = Message.obtain(null, 12999, 12005, status, msg);
        config.dispatch(obtain);
    }

    @Override
    public final void onLocation(Location location) {
        dispatchLocation(location, "WBDR", 1);
    }

    @Override
    public final void onResult(DrResult drResult) {
        Location location = new Location("gps");
        location.setTime(drResult.timeMillis);
        location.setAccuracy((float) drResult.accuracy);
        location.setAltitude(40.5);
        location.setSpeed((float) drResult.speed);
        location.setLatitude(drResult.latitude);
        location.setLongitude(drResult.longitude);
        location.setBearing((float) drResult.bearing);

        if (ConfigManager.getInstance().getBool("use_wb_navi_dr")) {
            dispatchLocation(location, "WBDR", 1);
        }
    }

}
