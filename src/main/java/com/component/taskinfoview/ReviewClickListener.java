/*
 * Shows the card's task title and description in an alert dialog when tapped; with no task, the
 * tap is ignored.
 */
package com.component.taskinfoview;

import android.view.View;

/**
 * 预览按钮：在对话框里显示任务的标题和描述。
 */
public class ReviewClickListener implements View.OnClickListener {

	private final TaskInfoView view;

	public ReviewClickListener(TaskInfoView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.taskInfo == null) {
			return;
		}
		view.showAlertDialog(view.taskInfo.getTitle(), view.taskInfo.getDescription());
	}
}
