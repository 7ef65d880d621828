/*
 * Hides the overlay and then asks the activity to show its save dialog; this click itself saves
 * nothing.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 浮层第一项：保存采集
 */
public class ConfirmClickListener2 implements View.OnClickListener {

	private final RecordEmulatorActivity activity;

	public ConfirmClickListener2(RecordEmulatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideOverlay();
		activity.showSaveDialog();
	}
}
