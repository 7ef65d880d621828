/*
 * Closes the dialog it was built with, whichever button was pressed; the confirmed flag and the
 * task card play no part.
 */
package com.component.taskinfoview;

import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * 任务卡片提示框的按钮：关闭提示框。
 */
public class DialogCancelListener implements ConfirmDialog.OnConfirmListener {

	private final TaskInfoView view;

	private final ConfirmDialog dialog;

	public DialogCancelListener(TaskInfoView view, ConfirmDialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm(boolean confirmed) {
		dialog.dismiss();
	}
}
