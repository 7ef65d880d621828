/*
 * Checks the task when the click happens: with none set the click is ignored, otherwise the view's
 * confirm dialog is shown.
 */
package com.component.taskinfoview;

import android.view.View;

/**
 * 取消按钮：先请用户确认。
 */
public class CancelClickListener implements View.OnClickListener {

	private final TaskInfoView view;

	public CancelClickListener(TaskInfoView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.taskInfo == null) {
			return;
		}
		view.showCancelConfirmDialog();
	}
}
