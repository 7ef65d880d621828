/*
 * Callbacks that TaskLoadCallback fires after the server confirms an accept or a cancel.
 */
package com.component.taskinfoview;

import com.tencent.easyearn.model.TaskInfo2;

/**
 * 任务卡片上领取、取消的回调：服务器确认领取或取消后，卡片把任务交给所在页面。
 */
public interface TaskOperateListener {

	void onAccept(TaskInfo2 taskInfo);

	void onCancel(TaskInfo2 taskInfo);
}
