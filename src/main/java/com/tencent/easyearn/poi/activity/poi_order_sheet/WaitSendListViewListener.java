/*
 * Reloads the whole waiting-to-submit list when the user pulls down. It stamps the refresh time,
 * marks the fragment as loading and calls lazyLoad; the 101 result later sets isLoading back to
 * false.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import com.component.pulltorefresh.RefreshListView;

/**
 * 待提交工单列表的下拉刷新：重新请求整张列表（没有分页，不加载更多）
 */
public class WaitSendListViewListener implements RefreshListView.IXListViewListener {

	private final POIOrderSheetWaitSendFragment fragment;

	public WaitSendListViewListener(POIOrderSheetWaitSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.listView.updateRefreshTime();
		fragment.isLoading = true;
		fragment.lazyLoad();
	}

	@Override
	public void onLoadMore() {
	}
}
