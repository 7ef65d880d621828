/*
 * Connects the special-offer list's pull gestures to the page: pulling down reloads the tasks, and
 * pulling up only ends the load-more state, since there is no next page.
 */
package com.tencent.easyearn.route.fragment;

import com.component.pulltorefresh.RefreshListView;

/**
 * 特惠任务列表的下拉刷新：重新请求特惠任务；列表不分页，上拉加载只收起。
 */
public class TaskListRefreshListener implements RefreshListView.IXListViewListener {

	private final SpecialFragment fragment;

	public TaskListRefreshListener(SpecialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadSpecialTasks();
	}

	@Override
	public void onLoadMore() {
		fragment.listView.stopLoadMore();
	}
}
