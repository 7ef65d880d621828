/*
 * Wraps the platform GPS provider. Location updates arrive on the looper passed to start, are
 * copied into the process-wide last GNSS fix, and go through dispatch. Dispatch validates and
 * counts each fix, tags it with the current floor, and hands a FusionLocation to the fix listener.
 * NMEA and GNSS status callbacks (SDK 24 and up) only stamp process-wide receipt times. start and
 * stop are synchronized and guarded by started, so repeated calls do nothing and resume is a stop
 * followed by a start.
 */
package app.beacon;

import android.annotation.SuppressLint;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * GPS source of the fusion: listens to the GPS provider, NMEA sentences and GNSS status, and
 * hands every valid fix to its fix listener as a FusionLocation. The times of the latest NMEA
 * sentence and satellite status and the latest GNSS fix are kept process-wide, for the mock
 * location checks.
 */
public final class GpsProvider {

    /**
     * Receives each valid GPS fix.
     */
    public interface FixListener {
        /**
         * Called on whatever thread calls dispatch; for GPS fixes that is the looper passed to
         * start.
         */
        void onFix(FusionLocation location);
    }

    /**
     * Ten seconds; it is only exposed through getValidInterval and is not read anywhere else in
     * this class.
     */
    private static final long VALID_INTERVAL_MS = 10000L;

    /**
     * Wall-clock milliseconds of the latest NMEA sentence and satellite status callback. They are
     * 0 until the first one arrives and keep their last value after stop, shared by every
     * instance.
     */
    public static volatile long lastNmeaTime = 0L;
    public static volatile long lastSatelliteTime = 0L;
    /**
     * A copy stored before validation, so it can hold a fix that dispatch then rejects or drops
     * while useGpsFlag is false.
     */
    public static volatile Location lastGnssLoc;

    private final DeviceContext context;
    /**
     * Read once per dispatch into a local, so another thread can replace or clear it while fixes
     * arrive.
     */
    public volatile FixListener fixListener;
    public volatile MotionState motionState = new MotionState(0L, 0, 0.0d, 0, 0.0d);
    public volatile boolean useGpsFlag = true;
    public volatile boolean useNetFlag = true;
    public volatile boolean floorEnabled = false;
    public volatile long lastPdrTime = 0L;
    /**
     * fixCount counts every accepted fix, and gpsFixCount and vdrFixCount split it by type, so
     * fixCount is their sum while only dispatch increments them.
     */
    public final AtomicInteger fixCount = new AtomicInteger();
    public final AtomicInteger gpsFixCount = new AtomicInteger();
    public final AtomicInteger vdrFixCount = new AtomicInteger();
    /**
     * Set by onFloorChanged. While null, dispatch adds no floor_id and passes 0 as the floor flag.
     */
    private volatile String floor;
    private boolean started = false;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                lastGnssLoc = new Location(location);
                dispatch(location, 0);
            }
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
    };

    private Object nmeaListener;
    private Object gnssCallback;

    public GpsProvider(DeviceContext context) {
        this.context = context;
    }

    /**
     * Fixes with a finite position inside the valid range, not 0,0, and a non-negative accuracy.
     */
    public static boolean isValidLocation(Location location) {
        if (location == null) {
            return false;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90.0d || Math.abs(lng) > 180.0d) {
            return false;
        }
        if (lat == 0.0d && lng == 0.0d) {
            return false;
        }
        // Examples: (0, 0) fails, (91, 10) fails, and NaN or infinite coordinates fail the range
        // test. A fix without accuracy passes, while a NaN accuracy fails because NaN >= 0 is
        // false.
        return !location.hasAccuracy() || location.getAccuracy() >= 0.0f;
    }

    /**
     * How long a fix counts as current.
     */
    public static long getValidInterval() {
        return VALID_INTERVAL_MS;
    }

    /**
     * Starts listening on the looper of handler (fixes, NMEA, GNSS status); handler2 and daemon
     * are the caller's secondary handler and mode, which a GPS listener does not need.
     */
    @SuppressLint("MissingPermission")
    public synchronized void start(Handler handler, Handler handler2, boolean daemon) {
        if (started || context.locationManager == null || handler == null) {
            return;
        }
        // Set before the requests, so even when every registration below throws, stop still runs
        // and clears what was added.
        started = true;
        try {
            // One-second minimum interval and zero minimum distance; the listener runs on the
            // handler's looper.
            context.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0f,
                    locationListener, handler.getLooper());
        } catch (Throwable t) {
            Logger2.error("TxGpsProvider", "request gps updates error.", t);
        }
        // Each SDK 24 registration has its own try, so one failing still lets the other register,
        // and its field is set only on success.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // Only the receipt time is kept; the sentence text and its timestamp are
                // discarded.
                OnNmeaMessageListener nmea = (message, timestamp) -> lastNmeaTime = System.currentTimeMillis();
                context.locationManager.addNmeaListener(nmea, handler);
                nmeaListener = nmea;
            } catch (Throwable t) {
                Logger2.error("TxGpsProvider", "add nmea listener error.", t);
            }
            try {
                GnssStatus.Callback callback = new GnssStatus.Callback() {
                    @Override
                    public void onSatelliteStatusChanged(GnssStatus status) {
                        lastSatelliteTime = System.currentTimeMillis();
                    }
                };
                context.locationManager.registerGnssStatusCallback(callback, handler);
                gnssCallback = callback;
            } catch (Throwable t) {
                Logger2.error("TxGpsProvider", "register gnss status error.", t);
            }
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        try {
            context.locationManager.removeUpdates(locationListener);
            if (Build.VERSION.SDK_INT >= 24) {
                if (nmeaListener != null) {
                    context.locationManager.removeNmeaListener((OnNmeaMessageListener) nmeaListener);
                }
                if (gnssCallback != null) {
                    context.locationManager.unregisterGnssStatusCallback((GnssStatus.Callback) gnssCallback);
                }
            }
        } catch (Throwable t) {
            Logger2.error("TxGpsProvider", "stop error.", t);
        }
        nmeaListener = null;
        gnssCallback = null;
    }

    public void resume(Handler handler, Handler handler2, boolean daemon) {
        stop();
        start(handler, handler2, daemon);
    }

    /**
     * Counts the fix and hands it to the fix listener; type 0 is a GPS fix, 1 a VDR fix. Fixes are
     * dropped while GPS use is switched off.
     */
    public void dispatch(Location location, int type) {
        if (!useGpsFlag || !isValidLocation(location)) {
            return;
        }
        // The FusionLocation timestamp is the wall clock at dispatch, not the fix's own time.
        long time = System.currentTimeMillis();
        fixCount.incrementAndGet();
        if (type == 1) {
            vdrFixCount.incrementAndGet();
        } else {
            gpsFixCount.incrementAndGet();
        }
        // Works on a copy with a copied extras bundle, so the caller's Location and its extras
        // stay unchanged.
        Location copy = new Location(location);
        Bundle extras = copy.getExtras() == null ? new Bundle() : new Bundle(copy.getExtras());
        // lat and lng are added together only when lat is absent, so coordinates already in the
        // extras are kept.
        if (!extras.containsKey("lat")) {
            extras.putDouble("lat", copy.getLatitude());
            extras.putDouble("lng", copy.getLongitude());
        }
        if (floor != null) {
            extras.putString("floor_id", floor);
        }
        copy.setExtras(extras);
        FixListener listener = fixListener;
        if (listener != null) {
            // Counters are read after this fix's increments; for example, the third GPS fix after
            // one VDR fix carries 4, 3 and 1.
            listener.onFix(new FusionLocation(copy, time, fixCount.get(), gpsFixCount.get(), vdrFixCount.get(),
                    type == 1 ? FusionLocation.Source.VDR : FusionLocation.Source.GPS, floor == null ? 0 : 1));
        }
    }

    /**
     * The floor indoor positioning reports; it is attached to the following fixes.
     */
    public void onFloorChanged(String floorId) {
        // Applies from the next dispatched fix on; null stops the floor tagging.
        this.floor = floorId;
    }
}
