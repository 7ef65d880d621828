/*
 * Clears the selection after a tap on empty map with the same three steps as the back button:
 * reset the markers, redraw the list, hide the panel.
 */
package com.tencent.easyearn.poi.fragment;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * A tap on the map outside the markers: the selection is cleared and the detail panel hidden.
 */
class MapClickListener implements TencentMap.OnMapClickListener {

	private final POIMapFragment fragment;

	MapClickListener(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		fragment.resetSelectedMarkers(null);
		fragment.refreshPoiList();
		fragment.detailPanel.hide();
	}
}
