/*
 * Animates the map to the last known fix and asks the page to load the tasks there; clicks before
 * the first fix arrives are ignored.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * The locate button: centres the map on the current location and loads the tasks around it.
 */
class LocateClickListener implements View.OnClickListener {

	private final POIMapFragment fragment;

	LocateClickListener(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// MapGpsListener sets currentLocation, so it stays null until the location service has
		// reported.
		if (fragment.currentLocation == null) {
			return;
		}
		fragment.tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
				fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude())));
		fragment.loadPoiData();
	}
}
