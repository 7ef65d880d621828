/*
 * Hides the bottom bar and then opens the large-picture page's stop dialog; no collection state
 * changes in this listener.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 底部菜单：停止采集
 */
public class StopClick implements View.OnClickListener {

	private final RecordActivityKeepBigSizePicture activity;

	public StopClick(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideBottomBar();
		activity.showStopDialog();
	}
}
