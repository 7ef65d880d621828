/*
 * Maps the pull-to-refresh list's two gestures onto the activity's paging. Pulling down requests
 * the previous page, and pulling up at the end requests the next page.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import com.component.pulltorefresh.RefreshListView;

/**
 * 提现明细列表：下拉加载上一页，上拉加载下一页
 */
public class WithdrawListListener implements RefreshListView.IXListViewListener {

	private final GetwithdrawDetailActivity activity;

	public WithdrawListListener(GetwithdrawDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadPrevPage();
	}

	@Override
	public void onLoadMore() {
		activity.loadNextPage();
	}
}
