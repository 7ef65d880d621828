/*
 * Asks the large-picture recording page to toggle full-screen preview each time the button is
 * clicked.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 全屏按钮：切换到全屏预览
 */
public class FullscreenButtonClick implements View.OnClickListener {

	private final RecordActivityKeepBigSizePicture activity;

	public FullscreenButtonClick(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleFullscreen();
	}
}
