/*
 * Adds two things to TaskInfo2: setFrom copies the number and id from a TaskInfo, and
 * getDirectionType reads the collect type.
 */
package com.tencent.easyearn.model;

/**
 * The task the oldest road review screen (route.activity.TaskReviewActivity) shows on its task card: a TaskInfo2
 * filled from the review's "task_info" extra (setFrom: the task's number and id) and then from the task's detail;
 * the direction type is the collect type (0: one way, drawn with an arrow). Written for the build from that caller.
 */
public class TaskState extends TaskInfo2 {

	private static final long serialVersionUID = 1L;

	/**
	 * A null info is ignored. Every other field keeps its value, so setFrom can run before or
	 * after the detail fills the rest.
	 */
	public void setFrom(TaskInfo info) {
		if (info == null) {
			return;
		}
		setTaskNo(info.getTaskNo());
		setTaskId(info.getTaskId());
	}

	public int getDirectionType() {
		return getCollectType();
	}
}
