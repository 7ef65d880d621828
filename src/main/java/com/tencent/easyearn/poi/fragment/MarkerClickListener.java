/*
 * Turns a marker tap into a selection. Markers are paired with the task list by index, and every
 * task whose marker shares the tapped position is collected. The page then enlarges those markers,
 * shows the header and redraws the list. A second tap on a selected marker clears the selection
 * instead. Every path returns true, marking the tap as handled.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

import com.tencent.easyearn.poi.adapter.PoiItem;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * A task marker: the earlier selection is reset; unless the marker was already selected, the
 * tasks whose markers stand at its position are selected, scaled up and listed under the header.
 */
class MarkerClickListener implements TencentMap.OnMarkerClickListener {

	private final POIMapFragment fragment;

	MarkerClickListener(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Checked before the reset, so it reflects the selection as it stood when the marker was
		// tapped.
		boolean selected = fragment.containsMarker(marker, fragment.selectedItems);
		fragment.resetSelectedMarkers(null);
		if (selected) {
			fragment.detailPanel.hide();
			fragment.refreshPoiList();
			return true;
		}
		List<PoiItem> items = new ArrayList<PoiItem>();
		// Markers and tasks are matched by index, and the loop stops at the shorter list so an
		// uneven pair never runs past the end.
		for (int i = 0; i < fragment.markers.size() && i < fragment.taskList.size(); i++) {
			Marker m = fragment.markers.get(i);
			if (m.equals(marker) || m.getPosition().equals(marker.getPosition())) {
				items.add(new PoiItem(m, fragment.taskList.get(i)));
			}
		}
		if (items.size() == 0) {
			return true;
		}
		fragment.selectedMarker = marker;
		fragment.animateToSelected(items);
		fragment.headerHolder.layout.setVisibility(View.VISIBLE);
		fragment.refreshPoiList();
		return true;
	}
}
