/*
 * Closes the task detail page when the title bar's back button is tapped.
 */
package com.tencent.easyearn.route.activity;

import android.view.View;

/**
 * 任务详情页标题栏的返回按钮：关闭页面（finish 交回领取与锁定状态）
 */
public class TaskDetailBackClickListener implements View.OnClickListener {

	private final TaskDetailActivity activity;

	public TaskDetailBackClickListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
