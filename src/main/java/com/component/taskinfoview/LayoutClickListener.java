/*
 * Opens the task detail screen for the card's task with request code 1, only when the card is in
 * BRIEF mode and holds a task.
 */
package com.component.taskinfoview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.route.activity.TaskDetailActivity;

/**
 * 简单模式的任务卡片被点击时打开任务详情页（请求码 1；详情页结束时以 501/503 交回结果）。
 */
public class LayoutClickListener implements View.OnClickListener {

	private final TaskInfoView view;

	public LayoutClickListener(TaskInfoView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.displayMode != DisplayMode.BRIEF || view.taskInfo == null) {
			return;
		}
		// The card's context is cast to Activity to start this screen for a result, so it must be
		// an Activity or the cast throws.
		Intent intent = new Intent(view.context, TaskDetailActivity.class);
		intent.putExtra("taskInfo", view.taskInfo);
		((Activity) view.context).startActivityForResult(intent, 1);
	}
}
