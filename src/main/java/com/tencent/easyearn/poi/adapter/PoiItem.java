/*
 * Keeps a location task together with the map marker drawn for it, both set once in the
 * constructor.
 */
package com.tencent.easyearn.poi.adapter;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import iShare.poirsqTaskByLocation;

/**
 * One selected task of the older POI map page: the task and the marker that shows it.
 */
public class PoiItem {

	private Marker					marker;

	private poirsqTaskByLocation	task;

	public PoiItem(Marker marker, poirsqTaskByLocation task) {
		this.marker = marker;
		this.task = task;
	}

	public Marker getMarker() {
		return marker;
	}

	public poirsqTaskByLocation getTask() {
		return task;
	}
}
