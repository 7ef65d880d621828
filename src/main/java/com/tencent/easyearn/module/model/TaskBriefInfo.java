/*
 * Serializable holder pairing an order id with the task to lock, its source task id and task type;
 * the no-arg constructor leaves ids empty and numbers zero.
 */
package com.tencent.easyearn.module.model;

import java.io.Serializable;

public class TaskBriefInfo implements Serializable{
	public long orderId;
	public String taskId = "";//要锁定的任务id
	public String sourceId = "";//源任务id
	public int mainType;//任务类型
	
	public TaskBriefInfo() {
		super();
	}
	
	
	public TaskBriefInfo(long orderId, String taskId, String sourceId,
			int mainType) {
		super();
		this.orderId = orderId;
		this.taskId = taskId;
		this.sourceId = sourceId;
		this.mainType = mainType;
	}
}
