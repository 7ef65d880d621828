/*
 * Click listener for the map's zoom-in button. The target level is the camera's current zoom plus
 * one, and the camera animates only when updateZoomButtons returns true for it.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;

/**
 * The zoom-in button: zooms the map one level in and updates both zoom buttons.
 */
class ZoomInClickListener implements View.OnClickListener {

	private final POIMapFragment fragment;

	ZoomInClickListener(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		float zoom = fragment.tencentMap.getCameraPosition().zoom + 1;
		if (fragment.updateZoomButtons(zoom)) {
			fragment.tencentMap.animateCamera(CameraUpdateFactory.zoomIn());
		}
	}
}
