/*
 * Works in two steps: parseJCEStruct reads the packet and keeps what a type needs, then execute
 * acts on it. Type 28 stores the new tokens at once. Type 50 keeps its answer for execute to hand
 * to showSignDialog. Other types only report success.
 */
package com.tencent.easyearn.main;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;

import iShare.resToken;
import iShare.rspIShareCheckUpdate;

/**
 * 首页的请求回调：28 刷新 token，新的 token 记进偏好设置（首页和登录页从那里读）和请求用的缓存；
 * 16 用户信息，只看是否成功；50 版本检查，它的回答带着是否显示、是否强制和地址，交给首页的对话框
 * （showSignDialog 的三个参数）。
 */
public class TaskRequestCallback implements CBOfNetworkOperation {

	private final MainActivity activity;

	/**
	 * Set only by a successful type 50 parse and read by the following execute. It keeps the last
	 * answer until the next one arrives.
	 */
	private rspIShareCheckUpdate checkUpdate;

	public TaskRequestCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Boolean parseJCEStruct(UniPacket packet, int type) {
		try {
			// A nonzero result fails the parse before any type-specific entry is read.
			if ((Integer) packet.get("") != 0) {
				return false;
			}
			switch (type) {
				case 28:
					resToken token = packet.get("token_res");
					PreferenceData.putString(activity, "accessToken", token.getAccess_token());
					PreferenceData.putString(activity, "refreshToken", token.getRefresh_token());
					Constants.SKEY = token.getAccess_token();
					Constants.RefreshToken = token.getRefresh_token();
					break;
				case 50:
					checkUpdate = packet.get("respond");
					break;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void execute(boolean success, int type) {
		// All three are needed: a successful parse, type 50 and a stored answer.
		if (success && type == 50 && checkUpdate != null) {
			activity.showSignDialog(checkUpdate.getUpdate(), checkUpdate.getForce_update(),
					checkUpdate.getUpdate_url());
		}
	}

	@Override
	public void onNetworkFailure(int type) {
	}
}
