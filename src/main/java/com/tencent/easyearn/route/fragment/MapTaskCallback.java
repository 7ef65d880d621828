/*
 * Turns a raw network packet into the value a RequestCallback expects. parseResponse decodes the
 * packet and leaves its result in data or message, and onResult then reports that to the callback,
 * so the two must be called in that order on the same instance. Both use code(type), so a fixed
 * page code overrides the request type in the report.
 */
package com.tencent.easyearn.route.fragment;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.util.RequestCallback;

import iShare.GetExpiringTaskNumRsp;
import iShare.TaskDetailInfo;
import iShare.taskGetInfoByTaskNo_Rsp;
import iShare.taskGetListByLocation_Rsp;
import iShare.taskGetListByLocation_TaskBriefInfo;

import java.util.ArrayList;

/**
 * 道路地图页请求（RouteRetrieveData）的应答，按地图页的请求码交给它的 RequestCallback：1 视野内的任务列表
 * （taskGetListByLocation）；5 任务详情（taskGetInfoByTaskNo）；11 正在执行的任务：用请求 5 取它的详情，作为只有
 * 一项的任务列表交回；51 即将过期的任务数（getExpiringTaskNum）；其他请求交回应答本身。
 */
public class MapTaskCallback implements CBOfNetworkOperation {

	private final RequestCallback callback;

	/**
	 * Set to -1 by the one-argument constructor, which means the request type is reported
	 * unchanged.
	 */
	private final int pageCode;

	private Object data;

	private String message = "";

	public MapTaskCallback(RequestCallback callback) {
		this(callback, -1);
	}

	public MapTaskCallback(RequestCallback callback, int pageCode) {
		this.callback = callback;
		this.pageCode = pageCode;
	}

	private int code(int type) {
		// Example: built with page code 11 and parsing a type-5 reply, the result is handled and
		// reported as 11; built without a page code, a type-5 reply stays 5.
		return pageCode >= 0 ? pageCode : type;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int type) {
		// Cleared first so a failed parse never reports the previous reply's data or message.
		data = null;
		message = "";
		try {
			Integer ret = (Integer) packet.get("");
			// A missing or non-zero status is a failure, with the message left cleared.
			if (ret == null || ret != 0) {
				return false;
			}
			switch (code(type)) {
			case 1: {
				taskGetListByLocation_Rsp rsp = (taskGetListByLocation_Rsp) packet.get("respond");
				data = rsp != null && rsp.getTasklist() != null ? rsp.getTasklist()
						: new ArrayList<taskGetListByLocation_TaskBriefInfo>();
				break;
			}
			case 11: {
				ArrayList<taskGetListByLocation_TaskBriefInfo> list = new ArrayList<taskGetListByLocation_TaskBriefInfo>();
				taskGetInfoByTaskNo_Rsp rsp = (taskGetInfoByTaskNo_Rsp) packet.get("respond");
				TaskDetailInfo detail = rsp != null ? rsp.getTask_detail_info() : null;
				if (detail != null) {
					taskGetListByLocation_TaskBriefInfo brief = new taskGetListByLocation_TaskBriefInfo();
					brief.setTaskid(detail.getTaskid());
					brief.setTaskno(detail.getTaskno());
					brief.setCollect_type(detail.getCollect_type());
					brief.setTrack(detail.getTrack());
					brief.setTracks(detail.getTracks());
					brief.setLock(detail.getLock());
					brief.setAccept(detail.getAccept());
					brief.setOrderid(detail.getOrderid());
					list.add(brief);
				}
				data = list;
				break;
			}
			case 51: {
				GetExpiringTaskNumRsp rsp = (GetExpiringTaskNumRsp) packet.get("respond");
				// A reply without a body counts as 0 expiring tasks.
				data = rsp != null ? rsp.getExpiring_task_num() : 0;
				break;
			}
			default:
				data = packet.get("respond");
				break;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any decoding error, such as a body of an unexpected class, becomes a failure
			// carrying the exception text.
			message = e.toString();
			return false;
		}
	}

	@Override
	public void onResult(boolean success, int type) {
		if (success) {
			callback.onRequestSuccess(code(type), data);
		} else {
			callback.onRequestFailed(code(type), message);
		}
	}

	@Override
	public void onNetworkError(int type) {
		callback.onRequestFailed(code(type), "");
	}
}
