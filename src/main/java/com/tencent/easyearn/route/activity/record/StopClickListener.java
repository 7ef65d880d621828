/*
 * Opens the emulator page's stop dialog on click, without hiding any overlay first and without
 * changing any state itself.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 结束按钮：弹出停止对话框
 */
public class StopClickListener implements View.OnClickListener {

	private final RecordEmulatorActivity activity;

	public StopClickListener(RecordEmulatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showStopDialog();
	}
}
