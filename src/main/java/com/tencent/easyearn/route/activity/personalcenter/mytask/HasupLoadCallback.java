/*
 * Handles one page of the uploaded-task list. parseResponse converts each brief-info entry into a
 * RouteMyTaskItem and hands that page, together with the adapter's current tasks, to the
 * fragment's pager to merge. onResult then copies the pager's merged list back into the adapter
 * and redraws it. Every outcome, including network errors, stops both list indicators.
 */
package com.tencent.easyearn.route.activity.personalcenter.mytask;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.model.RouteMyTaskItem;

import iShare.taskGetListByUser_OrderBriefInfo;
import iShare.taskGetListByUser_Rsp;

import java.util.ArrayList;

/**
 * 已上传列表一页（请求 3，taskGetListByUser）的回调：交给分页器合并后显示
 */
public class HasupLoadCallback implements CBOfNetworkOperation {

	private final TaskHasupLoadFragment fragment;

	public HasupLoadCallback(TaskHasupLoadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int type) {
		try {
			Integer code = (Integer) packet.get("");
			// A missing or non-zero status rejects the packet before any merge, so only good
			// responses change the pager's state.
			if (code == null || code != 0) {
				return false;
			}
			taskGetListByUser_Rsp rsp = (taskGetListByUser_Rsp) packet.get("respond");
			ArrayList<RouteMyTaskItem> items = new ArrayList<RouteMyTaskItem>();
			// A null response or null task list still merges an empty page and counts as success.
			if (rsp != null && rsp.getTasklist() != null) {
				for (taskGetListByUser_OrderBriefInfo info : rsp.getTasklist()) {
					items.add(new RouteMyTaskItem(info));
				}
			}
			fragment.pagedList.mergeList(fragment.adapter.getTasks(), items);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onResult(boolean success, int type) {
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		if (success) {
			fragment.adapter.setTasks(fragment.pagedList.getList());
			fragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNetworkError(int type) {
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
	}
}
