/*
 * Network callback for the user score request. parseResponse keeps the rsqUserScore when the code
 * under the "" key is 0. onComplete stores its level under "user_level" and reports 0, while
 * failures report 2.
 */
package com.tencent.easyearn.network.task;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.PreferenceData;

import iShare.rsqUserScore;

class GetLevelTask$1 implements CBOfNetworkOperation {
	rsqUserScore userScore;
	GetLevelTask task;

	@Override
	public Boolean parseResponse(UniPacket packet, int requestType) {
		boolean success = false;

		boolean result;
		try {
			int errCode = ((Integer)packet.get("")).intValue();
			if(errCode == 0) {
				this.userScore = (rsqUserScore)packet.get("respond");
				success = true;
			}

			result = success;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return Boolean.valueOf(result);
	}

	@Override
	public void onFailure(int requestType) {
		this.task.listener.onNetworkComplete(2);
	}

	@Override
	public void onComplete(boolean success, int requestType) {
		if(!success) {
			this.task.listener.onNetworkComplete(2);
		} else if(this.userScore != null) {
			PreferenceData.putInt(this.task.context, "user_level", this.userScore.getLevel());
			this.task.listener.onNetworkComplete(0);
		}
	}
}
