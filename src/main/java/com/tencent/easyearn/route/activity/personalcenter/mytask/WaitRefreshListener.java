/*
 * Turns the waiting-upload list's pull-down and pull-up gestures into loadPage calls. The pager
 * supplies the page number, using REFRESH for pull-down and LOAD_MORE for pull-up, so no paging
 * state is kept here.
 */
package com.tencent.easyearn.route.activity.personalcenter.mytask;

import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.ui.ListPageManager;

/**
 * 待上传列表：下拉请求第一页，上拉请求下一页
 */
public class WaitRefreshListener implements RefreshListView.IXListViewListener {

	private final TaskWaitUploadFragment fragment;

	public WaitRefreshListener(TaskWaitUploadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadPage(fragment.pagedList.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
	}

	@Override
	public void onLoadMore() {
		fragment.loadPage(fragment.pagedList.getPageNum(ListPageManager.LIST_OPERATE_TYPE.LOAD_MORE));
	}
}
