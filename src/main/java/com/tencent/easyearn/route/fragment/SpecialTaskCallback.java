/*
 * Turns the answer to the special-offer task request into list items for a page's RequestCallback.
 * The network layer calls parseResponse first, which fills tasks and returns whether the answer
 * was usable, and then onResult with that outcome. onFailure covers requests that got no answer at
 * all. Every failure reaches the callback as onRequestFailed with an empty message.
 */
package com.tencent.easyearn.route.fragment;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.model.RouteTaskListBriefItem;
import com.tencent.easyearn.util.RequestCallback;

import iShare.taskGetSpecial_OrderBriefInfo;
import iShare.taskGetSpecial_Rsp;

import java.util.ArrayList;

/**
 * 特惠任务请求（POIRetrieveData 的请求 0，taskGetSpecial）的应答：把任务列表转成列表项交给页面的
 * RequestCallback，失败时交给它的 onRequestFailed。
 */
public class SpecialTaskCallback implements CBOfNetworkOperation {

	private final RequestCallback callback;

	private ArrayList<RouteTaskListBriefItem> tasks;

	public SpecialTaskCallback(RequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int type) {
		// Reset before any check, so an accepted answer without a task list still delivers an
		// empty list and never one left over from an earlier parse.
		tasks = new ArrayList<RouteTaskListBriefItem>();
		try {
			Integer code = (Integer) packet.get("");
			if (code == null || code != 0) {
				return false;
			}
			taskGetSpecial_Rsp rsp = packet.get("respond", new taskGetSpecial_Rsp());
			if (rsp != null && rsp.getTasklist() != null) {
				for (taskGetSpecial_OrderBriefInfo item : rsp.getTasklist()) {
					tasks.add(new RouteTaskListBriefItem(item));
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onResult(boolean success, int type) {
		if (success) {
			callback.onRequestSuccess(type, tasks);
		} else {
			callback.onRequestFailed(type, "");
		}
	}

	@Override
	public void onFailure(int type) {
		callback.onRequestFailed(type, "");
	}
}
