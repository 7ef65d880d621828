/*
 * Sends a map tap to the fullscreen toggle of whichever of two record pages built the listener.
 * Each constructor fills exactly one page field and leaves the other null.
 */
package com.tencent.easyearn.route.activity.record;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 点击地图：全屏和一般屏切换（道路采集页和模拟器采集页）
 */
public class MapClickListener implements TencentMap.OnMapClickListener {

	private final RecordActivity recordActivity;

	private final RecordEmulatorActivity emulatorActivity;

	public MapClickListener(RecordActivity activity) {
		this.recordActivity = activity;
		this.emulatorActivity = null;
	}

	public MapClickListener(RecordEmulatorActivity activity) {
		this.recordActivity = null;
		this.emulatorActivity = activity;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// The null check picks the page; the emulator branch relies on the other constructor
		// having set emulatorActivity.
		if (recordActivity != null) {
			recordActivity.toggleFullscreen();
		} else {
			emulatorActivity.toggleFullscreen();
		}
	}
}
