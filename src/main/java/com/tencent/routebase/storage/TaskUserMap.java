/*
 * Process-wide map from task id to the user open id that was current when the task was last
 * refreshed. The nested holder creates the single instance on the first getInstance call.
 */
package com.tencent.routebase.storage;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TaskUserMap {
	ConcurrentHashMap<String, String> taskToUser;

	private TaskUserMap() {
		taskToUser = new ConcurrentHashMap<String, String>();
	}

	/* 单例的内部类实现方式 */
	static class Holder {
		static TaskUserMap instance = new TaskUserMap();
	}

	public static TaskUserMap getInstance() {
		return Holder.instance;
	}

	public void refreshTask(List<String> tasks) {
		for (String task : tasks) {
			// ConcurrentHashMap rejects null values, so a null open id throws here.
			taskToUser.put(task, AccountInfo.getUserOpenId());
		}
	}

	public String getOpenId(String task) {
		return taskToUser.get(task);
	}
}
