/*
 * Both gestures go through dataStore.getRequestPageNum, which picks the page number for the
 * operation type, so the paging state stays in the page manager; RoutelistRequestCallback stops
 * both spinners when the result arrives.
 */
package com.tencent.easyearn.route.activity;

import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.ui.ListPageManager;

/**
 * 道路任务列表：下拉请求第一页，上拉请求下一页
 */
public class RoutelistRefreshListener implements RefreshListView.IXListViewListener {

	private final RoutelistActivity activity;

	public RoutelistRefreshListener(RoutelistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestTasks(activity.dataStore.getRequestPageNum(ListPageManager.ListOperateType.REFRESH));
	}

	@Override
	public void onLoadMore() {
		activity.requestTasks(activity.dataStore.getRequestPageNum(ListPageManager.ListOperateType.LOAD_MORE));
	}
}
