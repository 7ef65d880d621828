// Stand-in for the Tencent location SDK's TencentLocationManager (a device): hands on the fixes it
// gets from Android's LocationManager (so Robolectric's ShadowLocationManager can feed them), in
// WGS-84 or converted to GCJ-02. Indoor location, walking PDR / navigation direction, the status
// data and the outside signals go to the tree's own engine (internal.BeaconLocationEngine, registered
// with internal.LocationEngineHook when the manager is made). Written from its callers.
package com.tencent.map.geolocation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.tencent.map.fusionlocation.GsvSignal;
import com.tencent.map.fusionlocation.LocationLogCallback;
import com.tencent.map.fusionlocation.LocationSignal;
import com.tencent.map.fusionlocation.SensorSignal;
import com.tencent.map.fusionlocation.VisionSignal;
import com.tencent.map.geolocation.internal.BeaconLocationEngine;
import com.tencent.map.geolocation.internal.LocationEngineHook;
import com.tencent.map.geolocation.internal.TencentExtraKeys;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class TencentLocationManager {
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    /** requestLocationUpdates results. */
    private static final int ERROR_OK = 0;
    private static final int ERROR_NO_PROVIDER = 1;
    private static final int ERROR_NO_PERMISSION = 2;

    private static TencentLocationManager sInstance;
    private static volatile Pair<String, String> sDeviceId;
    private static volatile boolean sDebuggable;
    private static volatile LocationLogCallback sLogCallback;

    private final Context context;
    private final LocationManager system;
    private final Map<TencentLocationListener, Registration> registrations = new ConcurrentHashMap<>();
    private final Set<TencentDirectionListener> directionListeners = new CopyOnWriteArraySet<>();
    private final Set<TencentNaviDirectionListener> naviDirectionListeners = new CopyOnWriteArraySet<>();
    private final Map<String, String> statusData = new ConcurrentHashMap<>();
    private volatile int coordinateType = COORDINATE_TYPE_WGS84;
    private volatile TencentLocation lastLocation;
    private volatile String userPhoneNumber;
    private volatile boolean wifiScanLowered;
    private volatile boolean indoorRunning;
    private volatile double azimuth;
    private SensorEventListener rotationListener;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.system = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        TencentExtraKeys.setContext(this.context);
        if (LocationEngineHook.getEngine() == null) {
            LocationEngineHook.setEngine(new BeaconLocationEngine());
        }
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            if (context == null) {
                throw new NullPointerException("context is null");
            }
            sInstance = new TencentLocationManager(context);
        }
        return sInstance;
    }

    public static synchronized TencentLocationManager getInstance(Context context, Pair<String, String> deviceId) {
        if (deviceId != null) {
            sDeviceId = deviceId;
        }
        return getInstance(context);
    }

    /** The device id pair (e.g. qimei) the app hands the SDK. */
    public static void setShoutuQimei(Pair<String, String> deviceId) {
        sDeviceId = deviceId;
    }

    public static void setDebuggable(boolean debuggable, int level, String logPath, LocationLogCallback callback) {
        sDebuggable = debuggable;
        sLogCallback = callback;
    }

    public void setCoordinateType(int type) {
        if (type != COORDINATE_TYPE_WGS84 && type != COORDINATE_TYPE_GCJ02) {
            throw new IllegalArgumentException("unknown coordinate type: " + type);
        }
        coordinateType = type;
    }

    // ---- fixes ----

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        Looper looper = Looper.myLooper();
        return requestLocationUpdates(request, listener, looper != null ? looper : Looper.getMainLooper());
    }

    /** The platform (phone or car) makes no difference to a device's fixes. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, int platform) {
        return requestLocationUpdates(request, listener);
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        if (request == null || listener == null) {
            throw new NullPointerException("request or listener is null");
        }
        removeUpdates(listener);
        if (system == null) {
            return ERROR_NO_PROVIDER;
        }
        Registration registration = new Registration(request, listener, new Handler(looper));
        int result = ERROR_NO_PROVIDER;
        try {
            for (String provider : system.getAllProviders()) {
                boolean wanted = LocationManager.NETWORK_PROVIDER.equals(provider)
                        || (LocationManager.GPS_PROVIDER.equals(provider) && request.isAllowGPS());
                if (wanted) {
                    system.requestLocationUpdates(provider, request.getInterval(), 0f, registration, looper);
                    result = ERROR_OK;
                }
            }
        } catch (SecurityException e) {
            system.removeUpdates(registration);
            return ERROR_NO_PERMISSION;
        }
        if (result != ERROR_OK) {
            return result;
        }
        registrations.put(listener, registration);
        if (request.isAllowDirection()) {
            startRotationSensor();
        }
        if (request.isAllowCache()) {
            handOnLastKnown(registration);
        }
        return ERROR_OK;
    }

    public void removeUpdates(TencentLocationListener listener) {
        if (listener == null) {
            return;
        }
        Registration registration = registrations.remove(listener);
        if (registration != null && system != null) {
            system.removeUpdates(registration);
        }
        stopRotationSensorIfUnused();
    }

    private void handOnLastKnown(Registration registration) {
        Location best = null;
        try {
            for (String provider : system.getAllProviders()) {
                Location l = system.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException ignored) {
            return;
        }
        if (best != null) {
            final Location fix = best;
            registration.handler.post(() -> registration.onLocationChanged(fix));
        }
    }

    private TencentLocation toFix(Location raw) {
        double[] latLng = {raw.getLatitude(), raw.getLongitude()};
        if (coordinateType == COORDINATE_TYPE_GCJ02) {
            TencentExtraKeys.wgs84ToGcj02(new double[]{raw.getLatitude(), raw.getLongitude()}, latLng);
        }
        return new AndroidLocationFix(raw, latLng, coordinateType, azimuth, lastLocation);
    }

    private final class Registration implements LocationListener {
        final TencentLocationRequest request;
        final TencentLocationListener listener;
        final Handler handler;
        long lastDelivered = Long.MIN_VALUE;

        Registration(TencentLocationRequest request, TencentLocationListener listener, Handler handler) {
            this.request = request;
            this.listener = listener;
            this.handler = handler;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location == null || registrations.get(listener) != this) {
                return;
            }
            if (location.isFromMockProvider() && TencentExtraKeys.isMockLocationFilterEnabled()) {
                return;
            }
            // Fixes from two providers can arrive close together; hand on at most one per interval
            // (a GPS fix is always handed on).
            long now = android.os.SystemClock.elapsedRealtime();
            boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
            if (!gps && lastDelivered != Long.MIN_VALUE && now - lastDelivered < request.getInterval()) {
                return;
            }
            lastDelivered = now;
            TencentLocation fix = toFix(location);
            lastLocation = fix;
            listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onStatusUpdate(provider, 1, provider + " enabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onStatusUpdate(provider, 0, provider + " disabled");
        }
    }

    // ---- indoor location: the tree's engine ----

    public void startIndoorLocation() {
        LocationEngineHook.Engine engine = LocationEngineHook.getEngine();
        if (engine != null && !indoorRunning) {
            indoorRunning = true;
            engine.startIndoorLocation(context, this::handOnEngineFix);
        }
    }

    public void stopIndoorLocation() {
        LocationEngineHook.Engine engine = LocationEngineHook.getEngine();
        if (engine != null && indoorRunning) {
            indoorRunning = false;
            engine.stopIndoorLocation();
        }
    }

    private void handOnEngineFix(Location raw, int error, String reason) {
        if (raw == null) {
            return;
        }
        TencentLocation location = toFix(raw);
        if (error == TencentLocation.ERROR_OK) {
            lastLocation = location;
        }
        for (Registration r : registrations.values()) {
            r.handler.post(() -> r.listener.onLocationChanged(location, error, reason));
        }
    }

    // ---- directions: the tree's engine, else the phone's rotation sensor ----

    public void requestDirectionUpdate(TencentDirectionListener listener) {
        if (listener == null) return;
        LocationEngineHook.Engine engine = LocationEngineHook.getEngine();
        if (engine != null) {
            engine.requestDirectionUpdate(context, listener);
        } else {
            directionListeners.add(listener);
            startRotationSensor();
        }
    }

    public void removeDirectionUpdate(TencentDirectionListener listener) {
        LocationEngineHook.Engine engine = LocationEngineHook.getEngine();
        if (engine != null) {
            engine.removeDirectionUpdate(listener);
        }
        directionListeners.remove(listener);
        stopRotationSensorIfUnused();
    }

    public void requestNaviDirectionUpdate(TencentNaviDirectionListener listener) {
        if (listener == null) return;
        LocationEngineHook.Engine engine = LocationEngineHook.getEngine();
        if (engine != null) {
            engine.requestNaviDirectionUpdate(context, listener);
        } else {
            naviDirectionListeners.add(listener);
            startRotationSensor();
        }
    }

    public void removeNaviDirectionUpdate(TencentNaviDirectionListener listener) {
        LocationEngineHook.Engine engine = LocationEngineHook.getEngine();
        if (engine != null) {
            engine.removeNaviDirectionUpdate(listener);
        }
        naviDirectionListeners.remove(listener);
        stopRotationSensorIfUnused();
    }

    private synchronized void startRotationSensor() {
        if (rotationListener != null) return;
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor == null) return;
        rotationListener = new SensorEventListener() {
            private final float[] matrix = new float[9];
            private final float[] orientation = new float[3];

            @Override
            public void onSensorChanged(SensorEvent event) {
                SensorManager.getRotationMatrixFromVector(matrix, event.values);
                SensorManager.getOrientation(matrix, orientation);
                double degrees = (Math.toDegrees(orientation[0]) + 360.0) % 360.0;
                azimuth = degrees;
                for (TencentDirectionListener l : directionListeners) {
                    l.onDirectionChange(degrees, event.accuracy);
                }
                for (TencentNaviDirectionListener l : naviDirectionListeners) {
                    l.onSensorDirectionChange(degrees, event.accuracy);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
            }
        };
        sm.registerListener(rotationListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    private synchronized void stopRotationSensorIfUnused() {
        if (rotationListener == null || !directionListeners.isEmpty() || !naviDirectionListeners.isEmpty()) return;
        for (Registration r : registrations.values()) {
            if (r.request.isAllowDirection()) return;
        }
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) sm.unregisterListener(rotationListener);
        rotationListener = null;
    }

    // ---- outside signals: the tree's engine ----

    public void setLocationSignal(LocationSignal signal) {
        handOnSignal(signal);
    }

    public void setSensorSignal(SensorSignal signal) {
        handOnSignal(signal);
    }

    public void setGSVSignal(GsvSignal signal) {
        handOnSignal(signal);
    }

    public void setVisionSignal(VisionSignal signal) {
        handOnSignal(signal);
    }

    private static void handOnSignal(Object signal) {
        LocationEngineHook.Engine engine = LocationEngineHook.getEngine();
        if (engine != null && signal != null) {
            engine.onSignal(signal);
        }
    }

    // ---- settings the device stand-in keeps ----

    public void setStatusData(String key, String value) {
        if (key != null) {
            if (value == null) statusData.remove(key);
            else statusData.put(key, value);
            LocationEngineHook.Engine engine = LocationEngineHook.getEngine();
            if (engine != null) {
                engine.onStatusData(context, key, value);
            }
        }
    }

    public void setUserPhoneNumber(String phoneNumber) {
        userPhoneNumber = phoneNumber;
    }

    /** There is no wifi scanning behind a device stand-in; the switch is only remembered. */
    public boolean lowerWifiScanInterval() {
        wifiScanLowered = true;
        return true;
    }

    public boolean recoverWifiScanInterval() {
        wifiScanLowered = false;
        return true;
    }
}
