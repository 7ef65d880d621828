/*
 * Sends each click on the small map frame to the record page's fullscreen toggle and keeps no
 * state of its own.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 小地图框：在全屏和一般屏之间切换
 */
public class MapFrameClickListener implements View.OnClickListener {

	private final RecordActivity activity;

	public MapFrameClickListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleFullscreen();
	}
}
