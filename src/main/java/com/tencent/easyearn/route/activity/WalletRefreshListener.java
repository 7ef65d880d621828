/*
 * Maps the wallet list's pull gestures to requests. Pull-down calls requestWallet; pull-up asks
 * dataStore for the next page number for LOAD_MORE and requests that page.
 */
package com.tencent.easyearn.route.activity;

import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.ui.ListPageManager;

/**
 * 道路钱包明细列表：下拉重新获取钱包和第一页，上拉加载下一页
 */
public class WalletRefreshListener implements RefreshListView.IXListViewListener {

	private final RouteWalletActivity activity;

	public WalletRefreshListener(RouteWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestWallet();
	}

	@Override
	public void onLoadMore() {
		activity.requestPage(activity.dataStore.getRequestPageNum(ListPageManager.ListOperateType.LOAD_MORE));
	}
}
