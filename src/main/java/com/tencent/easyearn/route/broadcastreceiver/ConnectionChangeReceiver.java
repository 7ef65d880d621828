/*
 * Receives broadcasts but does nothing with them, because onReceive is empty. It also holds a
 * service connection that caches the BackgroundService taken from its local binder, and a request
 * callback that replaces taskList with the payload of request code 0.
 */
package com.tencent.easyearn.route.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.easyearn.model.TaskInfo;
import com.tencent.easyearn.util.RequestCallback;
import com.tencent.easyearn.service.BackgroundService;

import java.util.ArrayList;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    private ArrayList<TaskInfo> taskList = new ArrayList<TaskInfo>();

    BackgroundService locationService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the bound service to return a BackgroundService.LocalBinder; any
            // other binder type throws ClassCastException here.
            locationService = ((BackgroundService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
        }
    };

    private RequestCallback callback = new RequestCallback() {
        @Override
        public void onRequestFailed(int requestCode, String desp) {
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onRequestSuccess(int requestCode, Object data) {
            switch (requestCode) {
                case 0:
                    // This is an unchecked cast, so data must already be an ArrayList of TaskInfo.
                    // A failed request leaves taskList unchanged, because onRequestFailed is
                    // empty.
                    taskList = (ArrayList<TaskInfo>)data;
                    break;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
