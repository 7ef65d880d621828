/*
 * Reads the task when the click happens and does nothing while none is set. Otherwise it puts the
 * task number under task_num and the id under task_id, and sends request 6 through the view's
 * netRequest with its loadCallback.
 */
package com.component.taskinfoview;

import android.os.Bundle;
import android.view.View;

/**
 * 领取按钮：向服务器领取任务（请求 6），结果由 TaskLoadCallback 处理。
 */
public class AcceptClickListener implements View.OnClickListener {

	private final TaskInfoView view;

	public AcceptClickListener(TaskInfoView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.taskInfo == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("task_num", view.taskInfo.getTaskNum());
		bundle.putLong("task_id", view.taskInfo.getTaskId());
		view.netRequest.sendRequest(6, view.loadCallback, bundle);
	}
}
