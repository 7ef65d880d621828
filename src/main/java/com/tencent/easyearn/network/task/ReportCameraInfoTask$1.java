/*
 * Parses the camera info report response, logging the code stored under the "" key and treating 0
 * as success; the failure and completion callbacks do nothing.
 */
package com.tencent.easyearn.network.task;

import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

class ReportCameraInfoTask$1 implements CBOfNetworkOperation {
	@Override
	public Boolean parseResponse(UniPacket packet,int requestID) {
		boolean success = false;
		try {
			Log.d("cameraParam network","errCode:"+String.valueOf((Object) packet.get("")));
			// A missing or non-Integer code throws here, and the catch turns it into false.
			int errCode = (Integer) packet.get("");
			if (errCode == 0) {
				success = true;
			} else {
				success = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	@Override
	public void onFailure(int requestID) {

	}

	@Override
	public void onComplete(boolean success, int requestID) {

	}
}
