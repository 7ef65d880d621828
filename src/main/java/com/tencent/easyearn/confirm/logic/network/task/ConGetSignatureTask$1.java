/*
 * Network callback that pulls a signature string out of an rspCosSign reply and passes it to the
 * listener of its ConGetSignatureTask. handleResponse stores the sign in a field and onComplete
 * reads it later, so a successful reply has to be handled before onComplete runs. Every failure
 * path reports -1 with no data.
 */
package com.tencent.easyearn.confirm.logic.network.task;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.LogUtils;

import iShare.rspCosSign;

class ConGetSignatureTask$1 implements CBOfNetworkOperation {
	String sign;
	// 接收结果回调的任务
	ConGetSignatureTask task;

	@Override
	public Boolean handleResponse(UniPacket packet, int requestId) {
		Boolean res = false;
		try {
			if (((Integer) packet.get("")) != 0) {
				res = false;
			} else {

				sign = ((rspCosSign) packet.get("respond")).getSign();
				res = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = false;
		}
		return res;
	}

	@Override
	public void onError(int requestId) {
		// task must be assigned before any callback runs; a null task throws here.
		if (task.listener != null) {
			task.listener.notifyResult(-1, null);
		}
	}

	@Override
	public void onComplete(boolean success, int requestId) {
		if (task.listener != null) {
			if (success == false) {
				task.listener.notifyResult(-1, null);
			} else {
				task.listener.notifyResult(1, sign);
				LogUtils.log("Upload", "sigTask,获取腾讯云签名 :" + sign);
			}
		}
	}
}
