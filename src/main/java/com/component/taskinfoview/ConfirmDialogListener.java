/*
 * Handles the answer of the cancel-task confirmation: on yes it sends request 8 with the task's
 * number, id and order id, and TaskLoadCallback receives the reply.
 */
package com.component.taskinfoview;

import android.os.Bundle;

import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * 取消任务的确认框：确认后向服务器取消任务（请求 8），结果由 TaskLoadCallback 处理。
 */
public class ConfirmDialogListener implements ConfirmDialog.OnConfirmListener {

	private final TaskInfoView view;

	private final ConfirmDialog dialog;

	public ConfirmDialogListener(TaskInfoView view, ConfirmDialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm(boolean confirmed) {
		// The dialog is dismissed before the checks, so it closes whichever way the user answers.
		dialog.dismiss();
		if (!confirmed || view.taskInfo == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("task_num", view.taskInfo.getTaskNum());
		bundle.putLong("task_id", view.taskInfo.getTaskId());
		bundle.putLong("order_id", view.taskInfo.getOrderId());
		view.netRequest.sendRequest(8, view.loadCallback, bundle);
	}
}
