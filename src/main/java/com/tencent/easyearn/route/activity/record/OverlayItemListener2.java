/*
 * Hides the overlay first and then asks the record page to restart its camera, in that order on
 * every click.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 浮层第一项：重启相机
 */
public class OverlayItemListener2 implements View.OnClickListener {

	private final RecordActivity activity;

	public OverlayItemListener2(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideOverlay();
		activity.restartCamera();
	}
}
