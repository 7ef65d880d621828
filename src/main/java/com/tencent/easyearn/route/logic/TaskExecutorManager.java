/*
 * Persists the task being executed as three preference entries: order id, task id and task number.
 * clearExecutingTask writes -1 for both ids, and hasExecutingTask reads that as no task.
 * getExecutingTask always builds an item from whatever is stored, so callers check
 * hasExecutingTask first.
 */
package com.tencent.easyearn.route.logic;

import android.content.Context;

import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.route.model.TaskBasicItem;

public class TaskExecutorManager {
	
	public static void clearExecutingTask(Context context) {
		PreferenceData.putLong(context, "executing_task_orderid", -1l);
		PreferenceData.putLong(context, "executing_task_taskid", -1l);
		PreferenceData.putString(context, "executing_task_taskno", "");
	}
	
	public static void saveExecutingTask(Context context, long orderid, long taskid, String taskno) {
		PreferenceData.putLong(context, "executing_task_orderid", orderid);
		PreferenceData.putLong(context, "executing_task_taskid", taskid);
		PreferenceData.putString(context, "executing_task_taskno", taskno);
	}
	
	/**
	 * Only the two ids decide. An id of 0 counts as set, and the task number is never checked.
	 */
	public static boolean hasExecutingTask(Context context){
		long orderid = PreferenceData.getLong(context, "executing_task_orderid", -1l);
		long taskid = PreferenceData.getLong(context, "executing_task_taskid", -1l);
		
		if(orderid >= 0 && taskid >= 0){
			return true;
		}
		
		return false;
	}
	
	public static TaskBasicItem getExecutingTask(Context context){
		long orderid = PreferenceData.getLong(context, "executing_task_orderid", -1l);
		long taskid = PreferenceData.getLong(context, "executing_task_taskid", -1l);
		String taskno = PreferenceData.getString(context, "executing_task_taskno", "");
		
		return new TaskBasicItem(orderid, taskid, taskno);
	}
	
}
