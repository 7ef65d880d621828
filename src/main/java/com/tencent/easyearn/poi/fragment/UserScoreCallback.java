/*
 * Network callback that works in two steps: parseResponse stores the response in score, then
 * onResult hands it to the fragment.
 */
package com.tencent.easyearn.poi.fragment;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import iShare.rsqUserScore;

/**
 * 用户积分请求的回调：记下等级和积分，更新等级进度，再取头像和昵称
 */
class UserScoreCallback implements CBOfNetworkOperation {

	private final POIMineFragment fragment;

	private rsqUserScore score;

	UserScoreCallback(POIMineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int requestType) {
		// A missing packet, or a return code other than zero, fails the parse, so onResult gets
		// success false.
		if (packet == null || packet.get("") == null || (Integer) packet.get("") != 0) {
			return false;
		}
		score = (rsqUserScore) packet.get("respond");
		return score != null;
	}

	@Override
	public void onResult(boolean success, int requestType) {
		if (success) {
			fragment.userScore = score;
			fragment.updateLevelProgress();
		}
		// The head image is loaded whether or not the score arrived, and onFailure loads it too.
		fragment.loadHeadImage();
	}

	@Override
	public void onFailure(int requestType) {
		fragment.loadHeadImage();
	}
}
