/*
 * Forwards card actions to the map fragment by task number, with ACCEPT_TASK or CANCEL_TASK. When
 * mapFragment is null the action is dropped and the map stays as it was. taskInfo must be
 * non-null, since getTaskNum is called on it.
 */
package com.tencent.easyearn.route.activity;

import com.component.taskinfoview.TaskOperateListener;
import com.tencent.easyearn.model.TaskInfo2;
import com.tencent.easyearn.route.fragment.FragmentAction;

/**
 * 道路主页任务卡片的领取、取消：告诉地图页，让它改选中路线的状态和颜色
 */
public class RouteMainTaskOperateListener implements TaskOperateListener {

	private final RouteMainActivity activity;

	public RouteMainTaskOperateListener(RouteMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccept(TaskInfo2 taskInfo) {
		if (activity.mapFragment != null) {
			activity.mapFragment.onTaskAction(taskInfo.getTaskNum(), FragmentAction.ACCEPT_TASK);
		}
	}

	@Override
	public void onCancel(TaskInfo2 taskInfo) {
		if (activity.mapFragment != null) {
			activity.mapFragment.onTaskAction(taskInfo.getTaskNum(), FragmentAction.CANCEL_TASK);
		}
	}
}
