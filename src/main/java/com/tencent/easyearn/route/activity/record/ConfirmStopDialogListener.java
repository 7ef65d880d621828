/*
 * On confirmation, clears recordingActive first so location fixes stop triggering photos, then
 * saves data, clears the executing task and finishes. Cancel does nothing.
 */
package com.tencent.easyearn.route.activity.record;

import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * 确认停止对话框：确认后保存采集数据，清除正在执行的任务并结束页面
 */
public class ConfirmStopDialogListener implements ConfirmDialog.OnConfirmListener {

	private final RecordActivity activity;

	public ConfirmStopDialogListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean confirmed) {
		if (confirmed) {
			activity.recordingActive = false;
			activity.saveRecordData();
			activity.clearExecutingTask();
			activity.finish();
		}
	}
}
