// Part of the stand-in for the Tencent location SDK (a device). Not an SDK class: the bridge through
// which the stand-in's TencentLocationManager (via LocationEngineHook) runs the tree's own
// positioning engine, app.beacon. Written for the stand-in from the engine's entry points.
package com.tencent.map.geolocation.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.map.geolocation.TencentDirectionListener;
import com.tencent.map.geolocation.TencentNaviDirectionListener;

import app.beacon.AppContext;
import app.beacon.ArChecker;
import app.beacon.ArDataInfo;
import app.beacon.DirectionProvider;
import app.beacon.DirectionSensor;
import app.beacon.FusedLocation;
import app.beacon.Logger2;
import app.beacon.NavPoint;
import app.beacon.NaviDirectionManager;
import app.beacon.PdrListener;
import app.beacon.PdrManagerImpl;
import app.beacon.WbNaviDr;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs the tree's engine (app.beacon) for the location SDK's indoor location, direction and
 * status calls, which the stand-in's TencentLocationManager hands over through LocationEngineHook.
 *
 * Indoor location is the PDR fusion of PdrManagerImpl: it is seeded and corrected by the network
 * fixes of the phone's LocationManager (WGS-84, with the "buildid"/"floor" extras of an indoor
 * fix), steps are counted while ArChecker's activity recognition keeps a motion state fresh, and
 * every fused position goes back to the SDK as a "network" fix whose extras carry "steps",
 * "pdr_direction", "floor_id" and the building ("buildid"). Phone headings come from
 * DirectionSensor; navigation headings and the navigation status ("NavState", "NavStateType",
 * "NaviLine_*") go to WbNaviDr.
 */
public final class BeaconLocationEngine implements LocationEngineHook.Engine, PdrListener, DirectionProvider, LocationListener {
    private static final String TAG = "TxLocationEngine";
    /** Coordinate type of Android's fixes for the PDR fusion: 0 is WGS-84. */
    private static final int COORDINATE_WGS84 = 0;
    private static final long NLP_INTERVAL_MS = 1000L;

    private final Set<TencentDirectionListener> directionListeners = new CopyOnWriteArraySet<>();
    private final Set<TencentNaviDirectionListener> naviListeners = new CopyOnWriteArraySet<>();

    private Context context;
    private PdrManagerImpl pdr;
    private volatile LocationEngineHook.FixSink sink;
    private LocationManager locationManager;
    private boolean arStartedHere;
    private Handler callbackHandler;
    private boolean naviStarted;

    // ---- indoor location ----

    @Override
    public synchronized void startIndoorLocation(Context ctx, LocationEngineHook.FixSink fixSink) {
        if (pdr != null) {
            return;
        }
        Context app = init(ctx);
        PdrManagerImpl manager = new PdrManagerImpl(app);
        int code = manager.start();
        if (code != 0) {
            Logger2.log(3, TAG, "start indoor pdr failed: " + code, null);
            return;
        }
        sink = fixSink;
        manager.addListener(this);
        pdr = manager;

        ArChecker ar = ArChecker.getInstance(app);
        arStartedHere = !ar.isRunning();
        ar.addCallback(this);
        ar.check();

        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        try {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, NLP_INTERVAL_MS, 0f, this,
                    manager.pdrManagerHandler.getLooper());
        } catch (RuntimeException e) {
            // No network provider or no location permission: PDR runs, but nothing seeds it.
            Logger2.log(3, TAG, "network fixes unavailable: " + e, null);
        }
        Logger2.log(3, TAG, "indoor pdr started", null);
    }

    @Override
    public synchronized void stopIndoorLocation() {
        PdrManagerImpl manager = pdr;
        if (manager == null) {
            return;
        }
        pdr = null;
        sink = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        ArChecker ar = ArChecker.getInstance(context);
        ar.removeCallback(this);
        if (arStartedHere && !NaviDirectionManager.getInstance(context).started) {
            ar.stop();
        }
        manager.removeListener(this);
        manager.shutdown();
        Logger2.log(3, TAG, "indoor pdr stopped", null);
    }

    /** A network fix seeds and corrects the PDR fusion. */
    @Override
    public void onLocationChanged(Location location) {
        PdrManagerImpl manager = pdr;
        if (manager == null || location == null) {
            return;
        }
        Location fix = new Location(location);
        // The fusion reads "buildid" and "floor" from the extras.
        fix.setExtras(location.getExtras() == null ? new Bundle() : new Bundle(location.getExtras()));
        manager.onNlpLocationChanged(fix, COORDINATE_WGS84);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /** Activity recognition keeps the PDR's motion state fresh (steps count only then). */
    @Override
    public void onArData(NavPoint point) {
        PdrManagerImpl manager = pdr;
        if (manager != null && point != null) {
            manager.onArDataInfo(new ArDataInfo(point.getTime(), point.getLatitude(), point.getLongitude(),
                    point.getType(), point.getConfidence()));
        }
    }

    @Override
    public void onFusedLocation(FusedLocation fused) {
        LocationEngineHook.FixSink out = sink;
        if (out == null || fused == null) {
            return;
        }
        Location location = new Location(fused.getProvider().contains("gps")
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
        location.setLatitude(fused.getLatitude());
        location.setLongitude(fused.getLongitude());
        location.setAltitude(fused.getAltitude());
        location.setAccuracy(fused.getAccuracy());
        location.setSpeed(fused.getSpeed());
        location.setBearing(fused.getBearing());
        location.setTime(fused.getTime());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle(fused.getExtras());
        extras.putString("fusion_provider", fused.getProvider());
        // The building is the one named by the network fix the fusion rests on.
        Location nlp = extras.getParcelable("last_location_nlp");
        if (nlp != null && nlp.getExtras() != null) {
            extras.putString("buildid", nlp.getExtras().getString("buildid"));
        }
        location.setExtras(extras);
        out.onLocation(location, 0, "OK");
    }

    // ---- directions ----

    @Override
    public synchronized void requestDirectionUpdate(Context ctx, TencentDirectionListener listener) {
        init(ctx);
        if (listener == null || !directionListeners.add(listener)) {
            return;
        }
        DirectionSensor sensor = DirectionSensor.getInstance();
        sensor.addListener(listener);
        sensor.start(callbackHandler());
    }

    @Override
    public synchronized void removeDirectionUpdate(TencentDirectionListener listener) {
        // DirectionSensor.removeListener(null) would drop every listener.
        if (listener == null || !directionListeners.remove(listener)) {
            return;
        }
        DirectionSensor.getInstance().removeListener(listener);
        stopSensorIfUnused();
    }

    @Override
    public synchronized void requestNaviDirectionUpdate(Context ctx, TencentNaviDirectionListener listener) {
        Context app = init(ctx);
        if (listener == null || !naviListeners.add(listener)) {
            return;
        }
        startNavi(app);
        WbNaviDr.getInstance(app).locator.addNaviDirectionListener(listener);
        DirectionSensor.getInstance().start(callbackHandler());
    }

    @Override
    public synchronized void removeNaviDirectionUpdate(TencentNaviDirectionListener listener) {
        if (listener == null || !naviListeners.remove(listener)) {
            return;
        }
        WbNaviDr.getInstance(context).locator.removeNaviDirectionListener(listener);
        stopSensorIfUnused();
    }

    private void stopSensorIfUnused() {
        if (directionListeners.isEmpty() && naviListeners.isEmpty()) {
            DirectionSensor.getInstance().stop();
        }
    }

    // ---- status and signals ----

    @Override
    public synchronized void onStatusData(Context ctx, String key, String value) {
        Context app = init(ctx);
        if (key == null || app == null) {
            return;
        }
        if ("NavState".equals(key) || "NavStateType".equals(key) || key.startsWith("NaviLine")) {
            startNavi(app);
            WbNaviDr.getInstance(app).onStatusData(key, value);
        }
    }

    /**
     * Outside signals feed the native core (LocSdkController); the Java engine has no use for
     * them.
     */
    @Override
    public void onSignal(Object signal) {
    }

    // ---- helpers ----

    /** WbNaviDr listens for navigation status and hands navigation headings out from now on. */
    private void startNavi(Context app) {
        if (!naviStarted) {
            naviStarted = true;
            WbNaviDr.getInstance(app).start(callbackHandler());
        }
    }

    /** The latest context the SDK hands over (its application context) is the one used. */
    private Context init(Context ctx) {
        if (ctx != null) {
            Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            if (app != context) {
                context = app;
                AppContext.init(app);
            }
        }
        return context;
    }

    /** Direction callbacks run on the looper of the first caller (the SDK's service thread). */
    private Handler callbackHandler() {
        if (callbackHandler == null) {
            Looper looper = Looper.myLooper();
            callbackHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        }
        return callbackHandler;
    }
}
