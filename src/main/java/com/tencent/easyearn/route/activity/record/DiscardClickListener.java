/*
 * Hides the overlay, then opens the activity's stop dialog; this click itself stops nothing.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 浮层第二项：停止采集
 */
public class DiscardClickListener implements View.OnClickListener {

	private final RecordEmulatorActivity activity;

	public DiscardClickListener(RecordEmulatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideOverlay();
		activity.showStopDialog();
	}
}
