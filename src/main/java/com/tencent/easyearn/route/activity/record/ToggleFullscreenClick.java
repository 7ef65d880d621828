/*
 * Sends a click on the capture area's button to the large-picture page's fullscreen toggle and
 * keeps no state of its own.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 拍照区按钮：全屏和一般屏切换
 */
public class ToggleFullscreenClick implements View.OnClickListener {

	private final RecordActivityKeepBigSizePicture activity;

	public ToggleFullscreenClick(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleFullscreen();
	}
}
