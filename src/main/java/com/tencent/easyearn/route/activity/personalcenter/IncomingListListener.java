/*
 * Pull-down reloads the first page; pull-up asks the paginator for the next page number for
 * LOAD_MORE and requests that page.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.ui.ListPageManager;

/**
 * 收入明细列表：下拉重新加载第一页，上拉加载分页器的下一页
 */
public class IncomingListListener implements RefreshListView.IXListViewListener {

	private final IncomingDetailActivity activity;

	public IncomingListListener(IncomingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		activity.requestPage(activity.paginator.getRequestPageNum(ListPageManager.ListOperateType.LOAD_MORE));
	}
}
