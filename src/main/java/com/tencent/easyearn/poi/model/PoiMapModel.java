/*
 * Builds the nearby-task map request from the caller's values plus saved preferences, then hands
 * it to PoiTaskMapService, while the user task count goes through PoiTaskListService. Results
 * reach the caller only through the NetHandler.
 */
package com.tencent.easyearn.poi.model;

import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.service.IndoorTaskService;
import com.tencent.easyearn.poi.service.PoiTaskListService;
import com.tencent.easyearn.poi.service.PoiTaskMapService;

import ralsaRix.poirspUserTaskNum;
import ralsaRix.poirsqTaskListByLocation;

import com.tencent.easyearn.common.logic.ContextHolder;
public class PoiMapModel {

	private IndoorTaskService indoorTaskService;
	private PoiTaskListService poiTaskListService;
	private PoiTaskMapService poiTaskMapService;
	
	public PoiMapModel(Context context) {
		indoorTaskService = new IndoorTaskService(context);
		poiTaskListService = new PoiTaskListService(context);
		poiTaskMapService = new PoiTaskMapService(context);
	}
	
	/** 获取地图上的任务，distance为-1时使用本地保存的距离（最大5000） */
	public void fetchTasksNearby(double distance, int taskType, int appearanceType, int limit, int source, int rawId, double buttonDown, double buttonUp, NetHandler<poirsqTaskListByLocation> handler) {
		// A value of -1 means use the saved "distance" preference, 150 if unset, capped at 5000;
		// for example, a saved 8000 becomes 5000. Any other value, even one above 5000, is sent
		// unchanged.
		if (distance == -1) {
			distance = PreferenceData.getInt(ContextHolder.getAppContext(), "distance", 150);
			distance = distance > 5000.0 ? 5000.0 : distance;
		}
		// Source 1 reads the map's saved filter string and source 3 the task list's; other
		// sources, and missing preferences, both send "ALL|".
		String currFilterType = "ALL|";
		if (source == 1){
			currFilterType = PreferenceData.getString(ContextHolder.getAppContext(), "request_string_from_map", "ALL|");
		} else if (source == 3) {
			currFilterType = PreferenceData.getString(ContextHolder.getAppContext(), "request_string_from_task_list", "ALL|");
		}
		poiTaskMapService.queryTasksByLocation(distance, taskType, appearanceType, limit, source, rawId, buttonDown, buttonUp, currFilterType, handler);
	}
	
	/** 获取用户任务数 */
	public void fetchUserTaskNum(NetHandler<poirspUserTaskNum> handler){
		poiTaskListService.queryUserTaskNum(handler);
	}
}
