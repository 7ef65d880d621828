/*
 * Wires the bound location service into RecordEmulatorActivity. It keeps the binder, takes the GPS
 * manager from it and registers the activity's gpsListener. Disconnection only clears the binder.
 */
package com.tencent.easyearn.route.activity.record;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.easyearn.service.gps_manager.LocationService;

/**
 * 定位服务连接：连上后从服务取得GPS管理器，以采集模式把定位交给页面的定位回调
 */
public class LocationConnection implements ServiceConnection {

	private final RecordEmulatorActivity activity;

	public LocationConnection(RecordEmulatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.serviceBinder = service;
		activity.gpsManager = ((LocationService.TencentLBSBinder) service).getTencentLocationGps();
		// Fixes reach the page only after this registration, so no location updates arrive before
		// the service connects.
		activity.gpsManager.setListener(activity.gpsListener);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.serviceBinder = null;
	}
}
