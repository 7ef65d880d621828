/*
 * Connects a bound location service to the large-picture record page. On connect it stores the
 * binder and the service's GPS object on the page, then points that object's listener at the
 * page's own callback. On disconnect it clears the bound flag and the binder.
 */
package com.tencent.easyearn.route.activity.record;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.easyearn.service.gps_manager.LocationService;

/**
 * 定位服务连接：连上后从服务取得GPS管理器，以采集模式把定位交给页面的定位回调
 */
public class LocationServiceConnection implements ServiceConnection {

	private final RecordActivityKeepBigSizePicture activity;

	public LocationServiceConnection(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.locationBinder = service;
		// The cast assumes the binder is a LocationService.TencentLBSBinder; any other binder type
		// throws ClassCastException here.
		activity.gpsTracker = ((LocationService.TencentLBSBinder) service).getTencentLocationGps();
		activity.gpsTracker.setListener(activity.gpsListener);
		activity.serviceBound = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// gpsTracker is not cleared here, so only serviceBound and locationBinder show the loss.
		activity.serviceBound = false;
		activity.locationBinder = null;
	}
}
