/*
 * Starts recording the card's task when tapped, unless there is no task or isExecutedRecently
 * reports a recent start.
 */
package com.component.taskinfoview;

import android.view.View;

/**
 * 去做按钮：短时间内没有开始过同一订单时，开始做任务。
 */
public class ExecuteClickListener implements View.OnClickListener {

	private final TaskInfoView view;

	public ExecuteClickListener(TaskInfoView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.taskInfo == null || view.isExecutedRecently()) {
			return;
		}
		view.startRecord(view.context, view.taskInfo);
	}
}
