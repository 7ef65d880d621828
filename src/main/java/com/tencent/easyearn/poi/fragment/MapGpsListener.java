/*
 * Handles each fix from the location service. The fix becomes the map page's current location and
 * its coordinates are saved to shared preferences. Only on the first fix does the map move there
 * and task loading start. Later fixes update the stored location without moving the camera.
 */
package com.tencent.easyearn.poi.fragment;

import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.service.gps_manager.GpsListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Fixes from the location service: kept as the page's current location and saved as the last
 * position the map opens at; the first fix centres the map there and loads the tasks around it.
 */
class MapGpsListener implements GpsListener {

	private final POIMapFragment fragment;

	MapGpsListener(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTencentLocationChanged(TencentLocation tencentLocation) {
		if (tencentLocation == null) {
			return;
		}
		fragment.currentLocation = tencentLocation;
		// Stored as floats under lastLat and lastLng, so only about seven significant digits
		// survive; apply writes them without blocking the caller.
		POIMapFragment.context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).edit()
				.putFloat("lastLat", (float) tencentLocation.getLatitude())
				.putFloat("lastLng", (float) tencentLocation.getLongitude()).apply();
		if (fragment.firstLocate) {
			fragment.firstLocate = false;
			fragment.tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(tencentLocation.getLatitude(),
					tencentLocation.getLongitude())));
			fragment.loadPoiData();
		}
	}
}
