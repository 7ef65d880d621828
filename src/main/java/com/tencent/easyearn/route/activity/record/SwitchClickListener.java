/*
 * Opens the emulator page's overlay on each click; the overlay's items call hideOverlay before
 * their own action.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 切换按钮：打开更多操作浮层
 */
public class SwitchClickListener implements View.OnClickListener {

	private final RecordEmulatorActivity activity;

	public SwitchClickListener(RecordEmulatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showOverlay();
	}
}
