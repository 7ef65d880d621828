/*
 * Click listener for the map's zoom-out button. The target level is the camera's current zoom
 * minus one, and the camera animates only when updateZoomButtons returns true for that level.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;

/**
 * The zoom-out button: zooms the map one level out and updates both zoom buttons.
 */
class ZoomOutClickListener implements View.OnClickListener {

	private final POIMapFragment fragment;

	ZoomOutClickListener(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		float zoom = fragment.tencentMap.getCameraPosition().zoom - 1;
		if (fragment.updateZoomButtons(zoom)) {
			fragment.tencentMap.animateCamera(CameraUpdateFactory.zoomOut());
		}
	}
}
