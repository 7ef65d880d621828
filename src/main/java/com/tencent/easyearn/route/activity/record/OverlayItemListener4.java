/*
 * Hides the overlay before toggling fullscreen on the record page, the same order as the emulator
 * page's OpenMapClickListener.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 浮层第三项：全屏和一般屏切换
 */
public class OverlayItemListener4 implements View.OnClickListener {

	private final RecordActivity activity;

	public OverlayItemListener4(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideOverlay();
		activity.toggleFullscreen();
	}
}
