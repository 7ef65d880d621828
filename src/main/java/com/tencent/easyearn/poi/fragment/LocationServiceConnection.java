/*
 * Links the location service to the map page once it is bound: the binder is cast to the service's
 * binder type and the page's GPS listener is registered on its GPS manager.
 */
package com.tencent.easyearn.poi.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.easyearn.service.gps_manager.LocationService;

/**
 * The map page's connection to the location service: once bound, the service's GPS manager hands
 * its fixes to the page's GPS listener.
 */
class LocationServiceConnection implements ServiceConnection {

	private final POIMapFragment fragment;

	LocationServiceConnection(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		((LocationService.TencentLBSBinder) service).getTencentLocationGps().setListener(fragment.gpsStatusListener);
	}

	/**
	 * Nothing is unregistered here when the service connection drops.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
