/*
 * Parses the answer to the level request, then on the result callback hands the score to the Mine
 * page, which redraws its progress from it.
 */
package com.tencent.easyearn.poi.fragment;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import iShare.rsqUserScore;

/**
 * POI 等级请求(17，类型 30000)的回调：记下 POI 的等级和积分，更新等级进度
 */
class ActivityLevelCallback implements CBOfNetworkOperation {

	private final POIMineFragment fragment;

	/**
	 * Filled by parseJCEStruct and read by execute; it reaches the page only when execute is told
	 * the request succeeded.
	 */
	private rsqUserScore score;

	ActivityLevelCallback(POIMineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Boolean parseJCEStruct(UniPacket packet, int taskType) {
		if (packet == null || packet.get("") == null || (Integer) packet.get("") != 0) {
			return false;
		}
		score = (rsqUserScore) packet.get("respond");
		return score != null;
	}

	@Override
	public void execute(boolean success, int taskType) {
		if (success) {
			fragment.userScore = score;
			fragment.updateLevelProgress();
		}
	}

	@Override
	public void onNetworkFailure(int taskType) {
	}
}
