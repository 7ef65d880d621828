/*
 * Pull-down loads the previous page and pull-up loads the next page, both through the level
 * activity.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import com.component.pulltorefresh.RefreshListView;

/**
 * 积分流水列表：下拉加载上一页，上拉加载下一页
 */
public class LevelListListener implements RefreshListView.IXListViewListener {

	private final LevelActivity activity;

	public LevelListListener(LevelActivity activity) {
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
