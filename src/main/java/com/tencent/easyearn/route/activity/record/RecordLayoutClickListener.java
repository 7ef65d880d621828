/*
 * Only opens the record page's confirm-stop dialog on click; this listener stops nothing itself.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 停止采集按钮：弹出确认停止对话框
 */
public class RecordLayoutClickListener implements View.OnClickListener {

	private final RecordActivity activity;

	public RecordLayoutClickListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showConfirmStopDialog();
	}
}
