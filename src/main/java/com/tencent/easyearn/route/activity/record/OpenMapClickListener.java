/*
 * Hides the emulator page's overlay and then toggles fullscreen, so the overlay is already gone
 * when the layout switches.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 浮层第三项：切换到地图（全屏和一般屏切换）
 */
public class OpenMapClickListener implements View.OnClickListener {

	private final RecordEmulatorActivity activity;

	public OpenMapClickListener(RecordEmulatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideOverlay();
		activity.toggleFullscreen();
	}
}
