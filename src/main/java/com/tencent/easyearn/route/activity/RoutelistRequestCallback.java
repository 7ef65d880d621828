/*
 * parseResponse turns the packet for request 2 into RouteTaskListBriefItem objects and merges them
 * into the page manager together with the adapter's current items; onResult then hands the
 * manager's list to the adapter. Both onResult and onNetworkError stop the refresh and load-more
 * spinners, then show or hide the empty view based on the adapter's count.
 */
package com.tencent.easyearn.route.activity;

import android.view.View;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.model.RouteTaskListBriefItem;

import iShare.taskGetListByDistance_Rsp;
import iShare.taskGetListByDistance_TaskBriefInfo;

import java.util.ArrayList;

/**
 * 附近任务一页（请求 2）的回调：交给分页器合并后显示，没有任务时显示空白页
 */
public class RoutelistRequestCallback implements CBOfNetworkOperation {

	private final RoutelistActivity activity;

	public RoutelistRequestCallback(RoutelistActivity activity) {
		this.activity = activity;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int taskType) {
		try {
			// A missing code, a nonzero code, a failed cast or any other exception all make the
			// parse fail, and the adapter is left unchanged.
			Integer code = (Integer) packet.get("");
			if (code == null || code != 0) {
				return false;
			}
			taskGetListByDistance_Rsp rsp = (taskGetListByDistance_Rsp) packet.get("respond");
			ArrayList<RouteTaskListBriefItem> items = new ArrayList<RouteTaskListBriefItem>();
			if (rsp != null && rsp.getTasklist() != null) {
				for (taskGetListByDistance_TaskBriefInfo item : rsp.getTasklist()) {
					items.add(new RouteTaskListBriefItem(item));
				}
			}
			activity.dataStore.appendPage(activity.adapter.getItems(), items);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onResult(boolean success, int taskType) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		if (success) {
			activity.adapter.setItems(activity.dataStore.getList());
			activity.adapter.notifyDataSetChanged();
		}
		showEmptyView();
	}

	@Override
	public void onNetworkError(int taskType) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		showEmptyView();
	}

	private void showEmptyView() {
		activity.emptyView.hideLoading();
		// The empty view appears whenever the adapter has no items, including after a network
		// error, and is hidden otherwise.
		activity.emptyView.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
