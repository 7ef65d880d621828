package com.tencent.easyearn.service.gps_manager;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * Bound and started service that logs its lifecycle; it owns no LocationTask in this code. Its
 * GpsManager runs while the service lives, and the binder hands it to the bound screens.
 */
public class LocationService extends Service {

    public String tag = "LocationService";
    private LocationTask locationTask = null;
    private final GpsManager gpsManager = new GpsManager();
    /**
     * LocalBinder adds no members to TencentLBSBinder: clients get the service's GpsManager.
     */
    private final IBinder binder = new LocalBinder();

    public class TencentLBSBinder extends Binder {
        public GpsManager getTencentLocationGps() {
            return gpsManager;
        }
    }

    public class LocalBinder extends TencentLBSBinder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(tag, "onBind~~~~~~~~~~");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(tag, "onCreate~~~~~~~~~~");
        gpsManager.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(tag, "onDestroy~~~~~~~~~~");
        gpsManager.stop();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.i(tag, "onStart~~~~~~");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(tag, "onStartCommand~~~~~~~~~~~~");
        // Keeps the default start behaviour from Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(tag, "onUnbind~~~~~~~~~~~~~~~~");
        return super.onUnbind(intent);
    }

}
