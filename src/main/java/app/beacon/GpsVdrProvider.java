/*
 * Turns Android GPS callbacks into pooled SensorEvent2 objects and passes each to observers
 * through publish. Fixes arrive in onLocationChanged, are kept only when they come from the GPS
 * provider and pass the mock filter, and are then posted to this task's handler so handleMessage
 * fills a pooled event. NMEA GGA/RMC sentences and satellite-status changes come through
 * gpsStatusCallback, which is registered in onStart and unregistered in onStop; the satellite data
 * is reduced to one summary event. When sensor logging is allowed, each stage also writes lines to
 * Tracer, matching the column headers that onStart logs.
 */
package app.beacon;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * VDR GPS provider: publishes GPS locations, NMEA sentences and satellite status to its observers.
 */
public final class GpsVdrProvider extends BaseLooperTask implements LocationListener {

    /**
     * Kept across satellite-status callbacks and passed back into getGpsStatus, so the platform
     * refills the same object instead of allocating one per update.
     */
    private GpsStatus gpsStatus;

    /**
     * Null if the system-service lookup in the constructor threw; onStart and onStop check for
     * null before using it.
     */
    private LocationManager locationManager;

    /**
     * Posted from onStart so that requestLocationUpdates runs on the chosen handler's thread,
     * whose looper then delivers the location callbacks.
     */
    private Runnable locationUpdateTask;

    /**
     * Holds gpsStatusCallback from its register call in onStart until the unregister call in
     * onStop.
     */
    private ListenerRegistry registry = new ListenerRegistry();

    /**
     * Receives NMEA sentences and GPS status changes.
     */
    private ListenerRegistry.SensorCallback gpsStatusCallback = new ListenerRegistry.SensorCallback() {
        // Each NMEA type gets its own event, made with copy() from pool slot 8, and the same two
        // objects are reused for every later sentence of that type.
        private SensorEvent2 ggaEvent = SensorEvent2.pool.get(8).copy();
        private SensorEvent2 rmcEvent = ggaEvent.copy();
        // Reused for the per-satellite trace line and cleared at the start of each status update.
        private StringBuilder satedata = new StringBuilder();

        @Override
        public final void onNmeaReceived(long timestamp, String nmeaSentence) {
            // Raw NMEA is traced only when sensor logging is on and the default mode is not
            // MODE_3.
            if (TrackConfig.vdrOptions.isAllowLogVdrSensor() &&
                    TrackConfig.defaultMode != TrackConfig.Mode.MODE_3) {
                Tracer.log(Tracer.LOG_NMEA, timestamp + ";" + nmeaSentence);
            }

            // The type is the text before the first comma, so "$GPGGA,..." gives "$GPGGA". A null
            // sentence, or one that has no comma or starts with one, yields null and is dropped.
            // The type must be longer than five characters, so "$GPGGA" (six) passes and a bare
            // "GPGGA" does not.
            int indexFirst = nmeaSentence == null ? 0 : nmeaSentence.indexOf(",");
            String type = indexFirst <= 0 ? null : nmeaSentence.substring(0, indexFirst).trim();
            if (type == null || type.length() <= 5
                    || !(type.contains("GGA") || type.contains("RMC"))) {
                return;
            }
            // Any type containing GGA goes to ggaEvent, and every other type reaching this point
            // contains RMC.
            SensorEvent2 event = type.contains("GGA") ? ggaEvent : rmcEvent;
            // Line breaks are removed so the published sentence stays on one line.
            nmeaSentence = nmeaSentence.replaceAll("\r|\n", "");
            // Uses type 8 and passes null for both value arrays, so the event carries only the
            // timestamp and the sentence text.
            event.set(8, timestamp, null, null, nmeaSentence);
            publish(event);
        }

        @Override
        public final void onGpsStatusChanged(int status) {
            // Everything sits inside a catch-all, so a failing status query or format call is
            // logged and never leaves the callback.
            try {
                if (Logger2.isEnabled()) {
                    Logger2.log(Log.DEBUG, "VdrGpsPro", "onGpsStatusChanged:" + status, null);
                }
                switch (status) {
                    // Only satellite-status events produce output. Start, stop and first-fix
                    // events are accepted and ignored.
                    case GpsStatus.GPS_EVENT_STARTED:
                        break;
                    case GpsStatus.GPS_EVENT_STOPPED:
                        break;
                    case GpsStatus.GPS_EVENT_FIRST_FIX:
                        break;
                    case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                        if (locationManager == null) {
                            return;
                        }
                        long timestamp = System.currentTimeMillis();
                        gpsStatus = locationManager.getGpsStatus(gpsStatus);
                        Iterable<GpsSatellite> sateArray = gpsStatus == null ? null : gpsStatus.getSatellites();
                        Iterator<GpsSatellite> iterator = sateArray == null ? null : sateArray.iterator();

                        int usedCount = 0;
                        int count = 0;
                        float totalSnr = 0f;
                        float totalX = 0f;
                        float totalY = 0f;
                        satedata.setLength(0);
                        // A null status or a null satellite list leaves count at zero, so the
                        // averages below fall back to 0.
                        while (iterator != null && iterator.hasNext()) {
                            GpsSatellite sate = iterator.next();
                            if (sate.usedInFix()) {
                                ++usedCount;
                            }
                            ++count;
                            String item = String.format(Locale.ENGLISH, "%d,%.4f,%.4f,%.4f,%d,%d,%d;",
                                    sate.getPrn(),
                                    sate.getSnr(),
                                    sate.getAzimuth(),
                                    sate.getElevation(),
                                    sate.usedInFix() ? 1 : 0,
                                    sate.hasEphemeris() ? 1 : 0,
                                    sate.hasAlmanac() ? 1 : 0);
                            satedata.append(item);

                            // Each satellite adds an SNR-weighted horizontal vector. The cosine of
                            // the elevation shrinks satellites near the zenith, and the azimuth
                            // sets the direction. For SNR 40, azimuth 90° and elevation 60°: X
                            // gains 40*0.5*cos(90°)=0, and Y gains 40*0.5*1=20.
                            float snr = sate.getSnr();
                            double azimuth = Math.toRadians(sate.getAzimuth());
                            double elevation = Math.cos(Math.toRadians(sate.getElevation()));
                            totalSnr += snr;
                            totalX += snr * elevation * Math.cos(azimuth);
                            totalY += snr * elevation * Math.sin(azimuth);
                        }
                        // Dividing by the total SNR gives the weighted mean direction. Its length
                        // is near 1 when strong satellites sit low on one side of the sky and near
                        // 0 when they are spread around it. A total SNR of zero, which includes
                        // having no satellites, yields 0.
                        totalX = totalSnr == 0f ? 0f : totalX / totalSnr;
                        totalY = totalSnr == 0 ? 0f : totalY / totalSnr;
                        // The average is taken over all visible satellites, not only those used in
                        // the fix.
                        float avgSnr = count == 0 ? 0f : totalSnr / count;
                        // The count, the average SNR and the mean-direction length each pass
                        // through FileUtil2.mapRange with fixed parameters. The product of the
                        // three results, negated and divided by 0.43, is the exponent for
                        // scaleFactor. So scaleFactor is 10 when the product is 0 and gets smaller
                        // as the product grows positive.
                        double countFactor = FileUtil2.mapRange(count, 1.0, 2.0, 2.0, 0.25, 5.0, 1.0) - 1.0;
                        double snrFactor = FileUtil2.mapRange(avgSnr, 1.0, 2.0, 2.0, 0.25, 15.0, 2.5) - 1.0;
                        double pdrGainBin = 1.0 - FileUtil2.mapRange(
                                Math.sqrt((double) totalX * totalX + (double) totalY * totalY),
                                0.0, 1.0, 1.0, 5.0, 0.5, 0.5);
                        float scaleFactor = (float) (Math.exp(-(pdrGainBin * countFactor * snrFactor) / 0.43) * 10.0);

                        // The field order matches the GPS_SC header in onStart: time, used count,
                        // total count, average SNR, then Y (logged as totalSin) before X
                        // (totalCos), then scaleFactor.
                        String sateSummary = String.format(Locale.ENGLISH, "%d,%d,%d,%.8f,%.8f,%.8f,%.8f",
                                timestamp,
                                usedCount,
                                count,
                                avgSnr,
                                totalY,
                                totalX,
                                scaleFactor);

                        // log
                        if (TrackConfig.vdrOptions.isAllowLogVdrSensor()) {
                            Tracer.log(Tracer.LOG_GPS_SATE, usedCount + "," + count + ";" + satedata.toString());
                            Tracer.log(Tracer.LOG_GPS_SATE_SUMMARY, sateSummary);
                        }

                        if (Logger2.isEnabled()) {
                            Logger2.log(Log.DEBUG, "VdrGpsPro",
                                    "gps status info:" + sateSummary, null);
                        }
                        // This event comes straight from pool slot 7 and its own values array is
                        // filled in place. Layout: 0 total count, 1 used count, 2 average SNR, 3
                        // Y, 4 X, 5 scaleFactor. The two counts are in the reverse order of the
                        // trace summary.
                        SensorEvent2 event = SensorEvent2.pool.get(7);
                        float[] ds = event.values;
                        ds[0] = count;
                        ds[1] = usedCount;
                        ds[2] = avgSnr;
                        ds[3] = totalY;
                        ds[4] = totalX;
                        ds[5] = scaleFactor;
                        event.set(7, timestamp, ds, null);
                        publish(event);
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                if (Logger2.isEnabled()) {
                    Logger2.error("VdrGpsPro", "onGpsStatusChanged error.", e);
                }
            }
        }
    };

    /**
     * Returns 0 on success and 1 if any setup step threw. On API 24 and above, the update request
     * is posted to a main-looper handler, so location callbacks arrive on the main thread. Older
     * versions use this task's own handler.
     */
    @Override
    public final int onStart(Looper looper) {
        try {
            if (TrackConfig.vdrOptions.isAllowLogVdrSensor()) {
                Tracer.log(Tracer.LOG, "NMEA:time;NMEA String");
                Tracer.log(Tracer.LOG, "GPS_L:time,lat,lng,alt,acc,speed,bearing(WGS84)");
                Tracer.log(Tracer.LOG, "GPS_S:fixCount,sateCount;prn,snr,azimuth,elevation,usedInFix,hasEphemeris,hasAlmanac;...");
                Tracer.log(Tracer.LOG, "GPS_SC:time,fixCount,sateCount,avgSnr,totalSin,totalCos,scaleFactor");
            }
            if (locationManager != null) {
                // Requests location updates from the specified provider
                Handler h = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        new Handler(Looper.getMainLooper()) : getHandler();
                FileUtil2.post(h, locationUpdateTask, 0L);
            }
            // Status callbacks are registered under id 6 on the given looper, even when
            // locationManager is null.
            registry.register(6, gpsStatusCallback, looper);
            return 0;
        } catch (Throwable e) {
            if (Logger2.isEnabled()) {
                Logger2.error("VdrGpsPro", "startup: add gps status listener error.", e);
            }
            return 1;
        }
    }

    @Override
    public final void onStop() {
        // Exceptions from removeUpdates or unregister are logged, so stopping never throws.
        try {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
            registry.unregister();
        } catch (Throwable e) {
            if (Logger2.isEnabled()) {
                Logger2.error("VdrGpsPro", "shutdown: can not remove location listener", e);
            }
        }
    }

    private static final int MSG_ON_LOCATION_CHANGE = 1001;

    /**
     * Runs on this task's handler thread. An empty pool slot 4 drops the fix. values holds
     * altitude, accuracy, speed, bearing and a 0/1 flag from the set_is_vdr_use_gps preference,
     * which defaults to true. doubleValues holds latitude and longitude. The timestamp is the
     * wall-clock time of handling, not location.getTime().
     */
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != MSG_ON_LOCATION_CHANGE) {
            return;
        }
        Location location = (Location) msg.obj;
        SensorEvent2 event = SensorEvent2.pool.get(4);
        if (event == null) {
            return;
        }
        long timestamp = System.currentTimeMillis();
        float[] vs = event.values;
        vs[0] = (float) location.getAltitude();
        vs[1] = location.getAccuracy();
        vs[2] = location.getSpeed();
        vs[3] = location.getBearing();
        vs[4] = PrefStore.getBoolean("set_is_vdr_use_gps", Boolean.TRUE) ? 1 : 0;
        double[] ds = event.doubleValues;
        ds[0] = location.getLatitude();
        ds[1] = location.getLongitude();
        // Passing event.type keeps whatever type the slot-4 event already has.
        event.set(event.type, timestamp, vs, ds);
        publish(event);
    }

    @Override
    public final void onLocationChanged(Location location) {
        if (location == null
                || !LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            return;
        }

        try {
            // Mock fixes are dropped unless they are allowed. isFromMockProvider is only queried
            // on API 18 and above, so older devices never filter.
            boolean mockLocationFiltered = !TrackConfig.vdrOptions.isAllowMockGps()
                    && Build.VERSION.SDK_INT >= 18
                    && location.isFromMockProvider();
            if (!mockLocationFiltered) {
                // The Location object itself travels as the message payload. The trace line below
                // uses the fix's own time, whereas the published event uses the time of handling.
                FileUtil2.sendMessage(getHandler(),
                        MSG_ON_LOCATION_CHANGE,
                        0,
                        0, location);
                if (TrackConfig.vdrOptions.isAllowLogVdrSensor()) {
                    String locStr = String.format(
                            Locale.ENGLISH,
                            "%d,%.8f,%.8f,%.2f,%.2f,%.2f,%.2f",
                            location.getTime(),
                            location.getLatitude(),
                            location.getLongitude(),
                            location.getAltitude(),
                            location.getAccuracy(),
                            location.getSpeed(),
                            location.getBearing()
                    );
                    Tracer.log(Tracer.LOG_GPS_LOCATION, locStr);
                }
            }

            // Debug logging runs for every GPS fix, filtered or not. It includes elapsed-realtime
            // nanos and the mock flag where the API level provides them, and "unknown" otherwise.
            if (Logger2.isEnabled()) {
                StringBuilder logger = new StringBuilder(128);
                logger.append("onGpsLocationChanged[vdr]:");
                logger.append(DateFormatter.forPattern("yyyy-MM-dd kk:mm:ss")
                        .format(new Date(location.getTime())));
                logger.append(String.format(Locale.ENGLISH,
                        ",%d,%.6f,%.6f,%.2f,%.2f,%.2f,%.2f,%s,%d,%s",
                        location.getTime(),
                        location.getLatitude(),
                        location.getLongitude(),
                        location.getAltitude(),
                        location.getAccuracy(),
                        location.getSpeed(),
                        location.getBearing(),
                        location.getProvider(),
                        Build.VERSION.SDK_INT >= 17 ? location.getElapsedRealtimeNanos() : 0L,
                        Build.VERSION.SDK_INT >= 18 ? Boolean.toString(location.isFromMockProvider())
                                : "unknown"));
                Logger2.log(Log.DEBUG, "VdrGpsPro", logger.toString(),
                        null);
            }
        } catch (Throwable e) {
            if (Logger2.isEnabled()) {
                Logger2.error("VdrGpsPro", "onLocationChanged:" + location.toString(),
                        e);
            }
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle bundleExtras) {
        if (Logger2.isEnabled()) {
            Logger2.log(Log.DEBUG, "VdrGpsPro", "onStatusChanged:" + provider + "," + status, null);
        }
    }

    @Override
    public final void onProviderEnabled(String provider) {
        if (Logger2.isEnabled()) {
            Logger2.log(Log.DEBUG, "VdrGpsPro", "onProviderEnabled:" + provider, null);
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
        if (Logger2.isEnabled()) {
            Logger2.log(Log.DEBUG, "VdrGpsPro", "onProviderDisabled:" + provider, null);
        }
    }

    /**
     * setChanged is called first so that notifyObservers delivers the event. Both the status
     * callback and handleMessage publish through here.
     */
    private void publish(SensorEvent2 event) {
        setChanged();
        notifyObservers(event);
    }

    public GpsVdrProvider() {
        super();

        try {
            // If this throws, locationManager stays null, and onStart skips the update request and
            // onStop skips removeUpdates.
            locationManager = (LocationManager) AppContext.get().getSystemService(Context.LOCATION_SERVICE);
        } catch (Throwable e) {
            locationManager = null;
            if (Logger2.isEnabled()) {
                Logger2.error("VdrGpsPro", "LocationManager is null", e);
            }
        }

        this.locationUpdateTask = new Runnable() {
            @Override
            public final void run() {
                try {
                    // Asks for updates every 1000 ms with no minimum distance. They are delivered
                    // on the looper of whichever thread runs this task.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0F, GpsVdrProvider.this, Looper.myLooper());
                } catch (Throwable e) {
                    if (Logger2.isEnabled()) {
                        Logger2.error("VdrGpsPro", "add gps location listener error.", e);
                    }
                }
            }
        };
    }

    @Override
    public final String getName() {
        return "VdrGpsPro";
    }
}
