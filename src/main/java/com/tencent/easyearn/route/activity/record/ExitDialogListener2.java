/*
 * On confirmation, starts saving the record data before finishing, so saving begins while the
 * activity is still running. Cancel leaves recording untouched.
 */
package com.tencent.easyearn.route.activity.record;

import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * 退出对话框：确认后保存采集数据并结束页面
 */
public class ExitDialogListener2 implements ConfirmDialog.OnConfirmListener {

	private final RecordActivity activity;

	public ExitDialogListener2(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean confirmed) {
		if (confirmed) {
			activity.saveRecordData();
			activity.finish();
		}
	}
}
