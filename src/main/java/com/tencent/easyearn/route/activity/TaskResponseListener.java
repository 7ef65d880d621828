/*
 * Receives the task-detail reply for the review page and keeps the raw response on the activity.
 * It copies the detail fields into the activity's taskState, then refreshes the card and the route
 * colours. A failure of any request only shows a network toast.
 */
package com.tencent.easyearn.route.activity;

import android.widget.Toast;

import com.tencent.easyearn.R;
import com.tencent.easyearn.util.RequestCallback;

import iShare.TaskDetailInfo;
import iShare.taskGetInfoByTaskNo_Rsp;

/**
 * 任务位置详情页的任务详情（请求 5，taskGetInfoByTaskNo）：把详情填进卡片的任务并刷新卡片和路线颜色；失败时提示
 */
public class TaskResponseListener implements RequestCallback {

	private final TaskReviewActivity activity;

	public TaskResponseListener(TaskReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFailed(int requestCode, String desp) {
		Toast.makeText(activity, R.string.network_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestSuccess(int requestCode, Object data) {
		// Replies with any other request code, or of any other type, are ignored and leave the
		// page unchanged.
		if (requestCode != 5 || !(data instanceof taskGetInfoByTaskNo_Rsp)) {
			return;
		}
		activity.taskDetail = (taskGetInfoByTaskNo_Rsp) data;
		TaskDetailInfo detail = activity.taskDetail.getTask_detail_info();
		// When there is no detail, the response is still stored, but the card and colours stay as
		// they were.
		if (detail == null) {
			return;
		}
		activity.taskState.setTaskId(detail.getTaskid());
		activity.taskState.setTaskNo(detail.getTaskno());
		activity.taskState.setOrderId(detail.getOrderid());
		activity.taskState.setCollectType(detail.getCollect_type());
		activity.taskState.setTrack(detail.getTrack());
		activity.taskState.setLock(detail.getLock());
		activity.taskState.setAccept(detail.getAccept());
		activity.taskState.setMile(detail.getMile());
		activity.taskState.setPrice(detail.getPrice());
		activity.taskState.setState(detail.getState());
		// The card view may not exist yet; taskState is updated anyway and refreshRouteColor still
		// runs.
		if (activity.taskInfoView != null) {
			activity.taskInfoView.setTaskInfo(activity.taskState);
		}
		activity.refreshRouteColor();
	}
}
