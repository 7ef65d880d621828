/*
 * Uses the same call as a pull-down refresh in RoutelistRefreshListener: the page manager supplies
 * the first page's number and requestTasks sends it.
 */
package com.tencent.easyearn.route.activity;

import android.view.View;

import com.tencent.easyearn.common.ui.ListPageManager;

/**
 * 道路任务列表的空白页：点击后重新请求第一页
 */
public class RoutelistNodataClickListener implements View.OnClickListener {

	private final RoutelistActivity activity;

	public RoutelistNodataClickListener(RoutelistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestTasks(activity.dataStore.getRequestPageNum(ListPageManager.ListOperateType.REFRESH));
	}
}
