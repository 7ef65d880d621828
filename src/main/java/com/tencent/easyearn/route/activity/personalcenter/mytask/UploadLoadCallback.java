/*
 * Serves two request types for the waiting-upload list. For type 3, parseResponse keeps the page
 * in the items field and onResult merges it with the adapter's items through the fragment's pager.
 * A successful type 25 only triggers a reload of the first page. Every result path stops both list
 * indicators first.
 */
package com.tencent.easyearn.route.activity.personalcenter.mytask;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.model.RouteMyTaskItem;

import iShare.taskGetListByUser_OrderBriefInfo;
import iShare.taskGetListByUser_Rsp;

import java.util.ArrayList;

/**
 * 待上传列表的请求回调：请求 3（taskGetListByUser）的一页交给分页器合并后显示；请求 25（taskRecovState，
 * 任务数据不全时让任务回到可重新执行的状态）成功后重新请求第一页，该任务不再在待上传列表中
 */
public class UploadLoadCallback implements CBOfNetworkOperation {

	private final TaskWaitUploadFragment fragment;

	/**
	 * Carries the last parsed type 3 page from parseResponse to onResult; it stays null until a
	 * type 3 response has parsed.
	 */
	private ArrayList<RouteMyTaskItem> items;

	public UploadLoadCallback(TaskWaitUploadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int type) {
		try {
			Integer code = (Integer) packet.get("");
			if (code == null || code != 0) {
				return false;
			}
			if (type == 3) {
				taskGetListByUser_Rsp rsp = (taskGetListByUser_Rsp) packet.get("respond");
				ArrayList<RouteMyTaskItem> page = new ArrayList<RouteMyTaskItem>();
				if (rsp != null && rsp.getTasklist() != null) {
					for (taskGetListByUser_OrderBriefInfo info : rsp.getTasklist()) {
						page.add(new RouteMyTaskItem(info));
					}
				}
				// The page is swapped in whole, so a later type 3 parse replaces rather than adds
				// to the previous one.
				items = page;
			}
			// Types other than 3 need nothing from the body, so a zero status alone counts as
			// success for them.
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
		if (!success) {
			return;
		}
		if (type == 3) {
			// The pager's merge result is set straight on the adapter; an empty page still goes
			// through the merge.
			fragment.adapter.setTaskItems(fragment.pagedList.mergeList(fragment.adapter.getTaskItems(), items));
			fragment.adapter.notifyDataSetChanged();
		} else if (type == 25) {
			fragment.loadPage(fragment.pagedList.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
		}
	}

	@Override
	public void onNetworkError(int type) {
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
	}
}
