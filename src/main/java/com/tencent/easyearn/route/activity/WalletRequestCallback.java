/*
 * Handles both wallet replies. For task 40 it fills the summary text views; for task 47 it
 * converts a page of orders, lets dataStore merge it, and gives the merged list to the adapter.
 * parseJCEStruct stores results that execute later reads. The list path and network failures stop
 * the list spinners and toggle the empty view.
 */
package com.tencent.easyearn.route.activity;

import android.view.View;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.personalcenter.model.RouteBriefOrderInfo;

import iShare.rspUserGetOrderInfo;
import iShare.rsqUserWallet;
import iShare.userGetOrderInfo_OrderBriefInfo;

import java.util.ArrayList;

/**
 * 道路钱包的回调：钱包(40)返回未提现和总收入；明细(47)的一页交给分页器合并后显示
 */
public class WalletRequestCallback implements CBOfNetworkOperation {

	private final RouteWalletActivity activity;

	/**
	 * Set by parseJCEStruct for task 40 and read by execute for the same task.
	 */
	private rsqUserWallet wallet;

	public WalletRequestCallback(RouteWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public Boolean parseJCEStruct(UniPacket packet, int taskType) {
		if (packet == null || (Integer) packet.get("") != 0) {
			return false;
		}
		if (taskType == 40) {
			wallet = (rsqUserWallet) packet.get("respond");
			return wallet != null;
		}
		if (taskType == 47) {
			rspUserGetOrderInfo orderInfo = (rspUserGetOrderInfo) packet.get("respond");
			ArrayList<RouteBriefOrderInfo> items = new ArrayList<RouteBriefOrderInfo>();
			// A missing response or order list yields an empty page, which is still merged.
			if (orderInfo != null && orderInfo.getTasklist() != null) {
				for (userGetOrderInfo_OrderBriefInfo order : orderInfo.getTasklist()) {
					items.add(new RouteBriefOrderInfo(order));
				}
			}
			// Merges into the adapter's current list; the adapter only receives dataStore's list
			// later, in execute.
			activity.dataStore.appendPage(activity.adapter.getList(), items);
		}
		return true;
	}

	@Override
	public void execute(boolean success, int taskType) {
		// Task 40 never touches the list spinners or the empty view.
		if (taskType == 40) {
			if (success) {
				activity.totalText.setText(String.valueOf(wallet.getWallet()));
				activity.balanceText.setText(String.valueOf(wallet.getTotal_income()));
			}
			return;
		}
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		if (success) {
			activity.adapter.setList(activity.dataStore.getList());
			activity.adapter.notifyDataSetChanged();
		}
		// Also runs on failure, so rows already shown stay visible; the placeholder appears only
		// when the adapter is empty.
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
		activity.emptyView.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
