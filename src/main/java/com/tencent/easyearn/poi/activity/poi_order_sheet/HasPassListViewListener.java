/*
 * Pull-to-refresh listener for POIOrderSheetHasPassFragment. onRefresh records the refresh time on
 * the list view, then reloads through lazyLoad. onLoadMore does nothing.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import com.component.pulltorefresh.RefreshListView;

/**
 * 已通过工单列表的下拉刷新：重新请求整张列表（没有分页，不加载更多）
 */
public class HasPassListViewListener implements RefreshListView.IXListViewListener {

	private final POIOrderSheetHasPassFragment fragment;

	public HasPassListViewListener(POIOrderSheetHasPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.listView.updateRefreshTime();
		fragment.lazyLoad();
	}

	@Override
	public void onLoadMore() {
	}
}
