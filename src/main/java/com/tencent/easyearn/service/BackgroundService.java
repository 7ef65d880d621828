/*
 * A bound service that hands clients a binder. The binder's getService returns the running
 * instance, so a client in the same process can call the service directly.
 */
package com.tencent.easyearn.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The oldest road app's bound background service. Written for the build from its callers (route's
 * ConnectionChangeReceiver binds it and keeps the service its binder hands back); it holds no work
 * of its own.
 */
public class BackgroundService extends Service {

    private final IBinder binder = new LocalBinder();

    /**
     * An inner class, so getService can return the enclosing service instance.
     */
    public class LocalBinder extends Binder {
        public BackgroundService getService() {
            return BackgroundService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder object.
        return binder;
    }
}
