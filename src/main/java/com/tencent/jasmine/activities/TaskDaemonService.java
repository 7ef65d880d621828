/*
 * An Android service that mostly logs its lifecycle; when the app's task is removed, it reports
 * termination to the shared TaskManager and then calls its onDestroy.
 */
package com.tencent.jasmine.activities;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class TaskDaemonService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("TaskManager", "DaemonService created.");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate this service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        TaskManager.INSTANCE.notifyTerminated(0, null);
        TaskManager.INSTANCE.onDestroy();
        Log.d("TaskManager", "DaemonService onTaskRemoved.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TaskManager", "DaemonService destroyed.");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only ever started.
        return null;
    }
}
