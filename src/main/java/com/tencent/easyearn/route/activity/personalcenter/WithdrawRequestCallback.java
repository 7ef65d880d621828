/*
 * Handles the withdrawal-detail response in two steps. parseJCEStruct stores the decoded response
 * in a field, and execute later reads that field to replace the activity's list, total count and
 * adapter contents. Both execute and onNetworkFailure stop the list's refresh and load-more
 * indicators and then show or hide the empty view, so the list never stays spinning.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.view.View;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import iShare.rsqUserWithdrawInfo;

/**
 * 提现明细请求(48)的回调：每次返回的一页替换列表内容，总个数用于分页
 */
public class WithdrawRequestCallback implements CBOfNetworkOperation {

	private final GetwithdrawDetailActivity activity;

	/**
	 * Set only by parseJCEStruct; execute reads it, so execute relies on a successful parse having
	 * run first.
	 */
	private rsqUserWithdrawInfo response;

	public WithdrawRequestCallback(GetwithdrawDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Boolean parseJCEStruct(UniPacket packet, int taskType) {
		if (packet == null || (Integer) packet.get("") != 0) {
			return false;
		}
		response = (rsqUserWithdrawInfo) packet.get("respond");
		return response != null;
	}

	@Override
	public void execute(boolean success, int taskType) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		if (success) {
			activity.totalCount = response.getCount();
			// The list is cleared rather than appended to, so only the latest returned page is
			// shown; a null list from the server leaves it empty.
			activity.withdrawList.clear();
			if (response.getList() != null) {
				activity.withdrawList.addAll(response.getList());
			}
			activity.adapter.notifyDataSetChanged();
		}
		showEmptyView();
	}

	@Override
	public void onNetworkFailure(int taskType) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		showEmptyView();
	}

	private void showEmptyView() {
		activity.emptyView.hideLoading();
		// The empty view shows only when no entries remain after the update, which also covers a
		// failure when nothing was loaded before.
		activity.emptyView.setVisibility(activity.withdrawList.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
