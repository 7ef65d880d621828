/*
 * Sends every click on the emulator page's preview area to the page's fullscreen toggle and keeps
 * no state itself.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 预览区：全屏和一般屏切换
 */
public class PreviewClickListener implements View.OnClickListener {

	private final RecordEmulatorActivity activity;

	public PreviewClickListener(RecordEmulatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleFullscreen();
	}
}
