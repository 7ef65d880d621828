/*
 * Pull-to-refresh listener for POIAppealHasUploadFragment. Pulling down records the refresh time
 * and calls refreshData; load-more has an empty body.
 */
package com.tencent.easyearn.poi.activity.poi_appeal;

import com.component.pulltorefresh.RefreshListView;

/**
 * 申诉列表的下拉刷新：重新请求整张列表（没有分页，不加载更多）
 */
public class HasUploadClickListener implements RefreshListView.IXListViewListener {

	private final POIAppealHasUploadFragment fragment;

	public HasUploadClickListener(POIAppealHasUploadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.listView.updateRefreshTime();
		fragment.refreshData();
	}

	@Override
	public void onLoadMore() {
	}
}
