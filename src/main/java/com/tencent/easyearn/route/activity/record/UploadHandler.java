/*
 * Network callback for the emulator page that keeps no data. parseResponse only checks the result
 * code, and both outcomes are logged with the page's task number.
 */
package com.tencent.easyearn.route.activity.record;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.LogUtils;

/**
 * 模拟器采集页上报采集异常（请求41）的结果：只记日志
 */
public class UploadHandler implements CBOfNetworkOperation {

	private final RecordEmulatorActivity activity;

	public UploadHandler(RecordEmulatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int type) {
		try {
			// Zero means success; a missing code throws on unboxing and is reported as a failure.
			return (Integer) packet.get("") == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onResult(boolean success, int type) {
		// Logged under the RecordActivity tag, so emulator entries appear alongside the road
		// page's entries.
		LogUtils.log("RecordActivity", "task " + activity.taskNo + " request " + type + (success ? " succeeded" : " failed"));
	}

	@Override
	public void onNetworkError(int type) {
		LogUtils.log("RecordActivity", "task " + activity.taskNo + " request " + type + " network error");
	}
}
