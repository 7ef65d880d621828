/*
 * Handles income-list replies. parseJCEStruct converts the page's orders and lets the paginator
 * merge them with the adapter's list, then execute hands the merged list to the adapter. Every
 * outcome stops the spinners and updates the empty view.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.view.View;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.personalcenter.model.RouteBriefOrderInfo;

import iShare.rspUserGetOrderInfo;
import iShare.userGetOrderInfo_OrderBriefInfo;

import java.util.ArrayList;

/**
 * 收入明细请求(47)的回调：收到的一页交给分页器合并，再显示合并后的列表
 */
public class IncomingRequestCallback implements CBOfNetworkOperation {

	private final IncomingDetailActivity activity;

	public IncomingRequestCallback(IncomingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Boolean parseJCEStruct(UniPacket packet, int taskType) {
		if (packet == null || (Integer) packet.get("") != 0) {
			return false;
		}
		rspUserGetOrderInfo orderInfo = (rspUserGetOrderInfo) packet.get("respond");
		ArrayList<RouteBriefOrderInfo> items = new ArrayList<RouteBriefOrderInfo>();
		// A missing response or order list becomes an empty page, which is still passed to the
		// paginator.
		if (orderInfo != null && orderInfo.getTasklist() != null) {
			for (userGetOrderInfo_OrderBriefInfo order : orderInfo.getTasklist()) {
				items.add(new RouteBriefOrderInfo(order));
			}
		}
		// Runs during parsing, before execute updates the adapter.
		activity.paginator.appendPage(activity.adapter.getList(), items);
		return true;
	}

	@Override
	public void execute(boolean success, int taskType) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		if (success) {
			activity.adapter.setList(activity.paginator.getList());
			activity.adapter.notifyDataSetChanged();
		}
		// The placeholder shows only when the adapter holds no rows, so a failed load keeps
		// earlier rows visible.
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
