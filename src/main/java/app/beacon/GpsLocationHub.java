/*
 * Relays fixes from the platform GPS provider to a fixed set of observers and records when the
 * first GPS fix arrives. The constructor starts a dedicated handler thread and registers the
 * listener on that thread's looper. As a result, every callback, and so every observer call, runs
 * on that background thread. Location updates reach observers unconditionally, while status
 * forwarding and fix-time recording depend on dispatchEnabled.
 */
package app.beacon;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class GpsLocationHub
  {
    /**
     * Gates status forwarding and first-fix timestamping; location forwarding ignores it.
     */
    public boolean dispatchEnabled = true;
    private final LocationManager locationManager;
    private Looper looper;
    private Handler handler;
    private HandlerThread handlerThread;
    private final List<LocationObserver> listeners;
    private long lastEventTime = 0L;
    public long fixTimeNanos = 0L;
    public long firstFixTimeNanos = 0L;
    /**
     * Cleared by the first location whose provider is "gps", whether or not a timestamp was
     * written then, so later fixes never touch the fix times.
     */
    public boolean awaitingGpsFix = true;
    private final LocationListener locationListener = new LocationListener()
     {
        @Override
        public final void onLocationChanged(final Location location)
         {
            for (LocationObserver observer : GpsLocationHub.this.listeners)
             {
                observer.onLocation(location);
            }
            if (GpsLocationHub.this.awaitingGpsFix)
             {
                if (location.getProvider().equals("gps"))
                 {
                    if (GpsLocationHub.this.dispatchEnabled)
                     {
                        // The timestamps are only written inside this loop, so with no observers
                        // the fix times stay 0.
                        for (LocationObserver observer : GpsLocationHub.this.listeners)
                         {
                            GpsLocationHub.this.fixTimeNanos = SystemClock.elapsedRealtimeNanos();
                            GpsLocationHub.this.firstFixTimeNanos = GpsLocationHub.this.fixTimeNanos;
                        }
                    }
                    GpsLocationHub.this.awaitingGpsFix = false;
                }
            }
        }

        @Override
        public final void onProviderDisabled(String provider)
         {

        }

        @Override
        public final void onProviderEnabled(String provider)
         {

        }

        @Override
        public final void onStatusChanged(String provider, int status, Bundle extras)
         {
            if (GpsLocationHub.this.dispatchEnabled)
             {
                for (LocationObserver observer : GpsLocationHub.this.listeners)
                 {
                    observer.onStatus(provider);
                }
            }
        }


    };

    static
     {
        TimeUnit.SECONDS.toMillis(1L);
    }

    public GpsLocationHub(Context context, LocationObserver... observers)
     {
        this.handlerThread = new HandlerThread("GPS_DEMO");
        this.handlerThread.start();
        this.looper = this.handlerThread.getLooper();
        this.handler = new Handler(this.looper);
        // Arrays.asList gives a fixed-size list backed by the varargs array; observers cannot be
        // added or removed later.
        this.listeners = Arrays.asList(observers);
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Asks for a GPS update at most every 1000 ms with no minimum distance; without location
        // permission the platform throws SecurityException here.
        this.locationManager.requestLocationUpdates("gps", TimeUnit.SECONDS.toMillis(1L), 0.0f, this.locationListener, this.looper);
    }


}
