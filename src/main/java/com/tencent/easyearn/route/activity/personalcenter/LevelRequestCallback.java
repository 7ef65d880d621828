/*
 * Handles score-history replies. parseJCEStruct keeps the response when the packet's integer entry
 * is 0. execute then stops the spinners, stores the total count for paging, lets the activity bind
 * the response, and shows the placeholder when this page is empty.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.view.View;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import iShare.rsqUserScore;

/**
 * 积分流水请求(17)的回调：绑定等级、积分和这一页的任务，总个数用于分页
 */
public class LevelRequestCallback implements CBOfNetworkOperation {

	private final LevelActivity activity;

	/**
	 * Filled by parseJCEStruct and read by execute for the same reply.
	 */
	private rsqUserScore response;

	public LevelRequestCallback(LevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public Boolean parseJCEStruct(UniPacket packet, int taskType) {
		if (packet == null || (Integer) packet.get("") != 0) {
			return false;
		}
		response = (rsqUserScore) packet.get("respond");
		return response != null;
	}

	@Override
	public void execute(boolean success, int taskType) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		boolean empty = true;
		if (success) {
			activity.totalCount = response.getCount();
			activity.updateScoreView(response);
			// Emptiness is judged from this page's task list only; a null list counts as empty.
			empty = response.getTasklist() == null || response.getTasklist().isEmpty();
		}
		showEmptyView(empty);
	}

	@Override
	public void onNetworkFailure(int taskType) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		// A network failure always shows the placeholder, even over rows already on screen.
		showEmptyView(true);
	}

	private void showEmptyView(boolean empty) {
		activity.emptyView.hideLoading();
		activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
