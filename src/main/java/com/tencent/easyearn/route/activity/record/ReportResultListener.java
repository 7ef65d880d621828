/*
 * Network callback for the road record page. parseResponse checks the result code and, for request
 * 27, keeps the key in a field. onResult then publishes that key to the page's cipherKey, which
 * RecordTimerHandler waits for before saving.
 */
package com.tencent.easyearn.route.activity.record;

import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import iShare.rspTaskGetAesKey;

/**
 * 采集页的请求结果：请求27（开始采集）应答带回本任务的加密密钥，保存数据时用它加密；请求41（上报采集异常）只记日志
 */
public class ReportResultListener implements CBOfNetworkOperation {

	private final RecordActivity activity;

	/** 请求27应答里的密钥 */
	private String aesKey;

	public ReportResultListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int type) {
		try {
			// The unnamed entry holds the result code, and any nonzero value fails the request
			// before the body is read. A missing entry throws on unboxing and lands in the catch.
			if ((Integer) packet.get("") != 0) {
				return false;
			}
			if (type == 27) {
				rspTaskGetAesKey rsp = (rspTaskGetAesKey) packet.get("respond");
				// The key is stored here rather than on the page, so the page gets it only after
				// onResult reports success.
				aesKey = rsp.getAes_key();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onResult(boolean success, int type) {
		activity.logger.log("request " + type + (success ? " succeeded" : " failed"));
		// Only request 27 changes state; other types, such as 41, are only logged.
		if (type == 27) {
			if (success) {
				activity.cipherKey = aesKey;
			} else {
				Toast.makeText(activity, R.string.no_cipher_key, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onNetworkError(int type) {
		activity.logger.log("request " + type + " network error");
		// A network failure on 27 shows the same toast as a failed reply and leaves cipherKey
		// unset.
		if (type == 27) {
			Toast.makeText(activity, R.string.no_cipher_key, Toast.LENGTH_SHORT).show();
		}
	}
}
