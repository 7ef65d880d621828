/*
 * Wraps one RouteRetrieveData per loader. request passes the code and params to its sendRequest
 * together with a fresh callback. That callback first parses the packet into a list it holds, and
 * later reports the outcome through the caller's RequestCallback. Parsing and reporting share only
 * that list, so each request gets its own callback object.
 */
package com.tencent.easyearn.request;

import android.content.Context;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.model.RouteMyTaskItem;
import com.tencent.easyearn.route.network.RouteRetrieveData;

import iShare.taskGetListByUser_OrderBriefInfo;
import iShare.taskGetListByUser_Rsp;

import java.util.ArrayList;

/**
 * Requests of the oldest road my-task lists, sent through the road requests of RouteRetrieveData under the same
 * codes. Written for the build from its caller (TaskAcceptFragment, request 3, taskGetListByUser with task_state
 * and page_num): the answer's orders, as RouteMyTaskItem, go to the callback under "task_list"; a failure hands
 * it null.
 */
public class ActivityLevelLoader {

	private final RouteRetrieveData retrieveData;

	public ActivityLevelLoader(Context context) {
		retrieveData = new RouteRetrieveData(context);
	}

	public void request(int code, final RequestCallback callback, Bundle params) {
		retrieveData.sendRequest(code, new CBOfNetworkOperation() {
			private ArrayList<RouteMyTaskItem> tasks;

			@Override
			public Boolean parseResponse(UniPacket packet, int type) {
				// Reset on every parse, so onResult always sends a non-null list on success; the
				// list is empty for any type other than 3.
				tasks = new ArrayList<RouteMyTaskItem>();
				try {
					// The unnamed entry holds the server's return code; any value other than 0
					// counts as failure.
					Integer ret = packet.get("");
					if (ret == null || ret != 0) {
						return false;
					}
					if (type == 3) {
						taskGetListByUser_Rsp rsp = packet.get("respond");
						if (rsp != null && rsp.getTasklist() != null) {
							for (taskGetListByUser_OrderBriefInfo info : rsp.getTasklist()) {
								tasks.add(new RouteMyTaskItem(info));
							}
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
				// A failed parse and a network error both reach the caller as a null bundle, so
				// the caller cannot tell them apart.
				if (!success) {
					callback.callback(null);
					return;
				}
				Bundle result = new Bundle();
				result.putSerializable("task_list", tasks);
				callback.callback(result);
			}

			@Override
			public void onNetworkError(int type) {
				callback.callback(null);
			}
		}, params);
	}
}
