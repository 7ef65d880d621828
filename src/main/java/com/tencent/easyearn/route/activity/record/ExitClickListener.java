/*
 * Hides the overlay, then opens the emulator page's exit dialog; nothing is saved or closed by
 * this click itself.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 浮层第五项：退出采集
 */
public class ExitClickListener implements View.OnClickListener {

	private final RecordEmulatorActivity activity;

	public ExitClickListener(RecordEmulatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideOverlay();
		activity.showExitDialog();
	}
}
