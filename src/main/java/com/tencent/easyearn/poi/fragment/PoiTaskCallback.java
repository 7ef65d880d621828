/*
 * parseResponse reads the task-list answer and stores it, then onResult draws the tasks as markers
 * and shows how many there are. Both onResult and onFailure clear the page's loading flag.
 */
package com.tencent.easyearn.poi.fragment;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import iShare.poirsqTaskByLocation;

import java.util.List;

/**
 * Answer of request 100 (tasks around the user): the tasks become the map's markers and their
 * number the page's count; the loading flag is cleared either way.
 */
class PoiTaskCallback implements CBOfNetworkOperation {

	private final POIMapFragment		fragment;

	private List<poirsqTaskByLocation>	tasks;

	PoiTaskCallback(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Boolean parseResponse(UniPacket packet, int requestType) {
		if (packet == null || packet.get("") == null || (Integer) packet.get("") != 0) {
			return false;
		}
		Object answer = packet.get("respond");
		// An answer that is not a List fails the parse; the element type is not checked, which is
		// why the cast is marked unchecked.
		if (!(answer instanceof List)) {
			return false;
		}
		tasks = (List<poirsqTaskByLocation>) answer;
		return true;
	}

	@Override
	public void onResult(boolean success, int requestType) {
		fragment.loading = false;
		if (success) {
			fragment.showTaskMarkers(tasks);
			fragment.countText.setText(String.valueOf(tasks.size()));
		}
	}

	@Override
	public void onFailure(int requestType) {
		fragment.loading = false;
	}
}
