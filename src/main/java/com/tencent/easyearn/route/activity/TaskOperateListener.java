/*
 * Forwards accept and cancel events from the task card to the review page, which repaints its
 * route colours; the taskInfo argument is ignored.
 */
package com.tencent.easyearn.route.activity;

import com.tencent.easyearn.model.TaskInfo2;

/**
 * 任务位置详情页任务卡片的领取、取消：卡片已改了任务的领取状态，按它重画路线颜色
 */
public class TaskOperateListener implements com.component.taskinfoview.TaskOperateListener {

	private final TaskReviewActivity activity;

	public TaskOperateListener(TaskReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccept(TaskInfo2 taskInfo) {
		activity.refreshRouteColor();
	}

	@Override
	public void onCancel(TaskInfo2 taskInfo) {
		activity.refreshRouteColor();
	}
}
