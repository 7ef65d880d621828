/*
 * Chains two requests for the large-picture page. A successful request 10 triggers request 27 with
 * the same task fields. The key parsed from 27's reply is copied to the page's secretKey once
 * onResult sees success.
 */
package com.tencent.easyearn.route.activity.record;

import android.os.Bundle;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import iShare.rspTaskGetAesKey;

/**
 * 大图采集页的请求结果：请求10（开始采集）成功后接着用请求27取本任务的加密密钥，密钥用于保存轨迹；请求41（上报采集异常）只记日志
 */
public class UploadCallbackImpl implements CBOfNetworkOperation {

	private final RecordActivityKeepBigSizePicture activity;

	/** 请求27应答里的密钥 */
	private String aesKey;

	public UploadCallbackImpl(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int type) {
		try {
			// A nonzero result code fails the reply; a missing code throws on unboxing and is
			// caught as a failure.
			if ((Integer) packet.get("") != 0) {
				return false;
			}
			if (type == 27) {
				rspTaskGetAesKey rsp = (rspTaskGetAesKey) packet.get("respond");
				// Held here until onResult, so the page gets a key only from a reply that parsed
				// fully.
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
		if (type == 10 && success) {
			Bundle b = new Bundle();
			b.putString("task_num", activity.taskInfo.getTaskNo());
			b.putLong("task_id", activity.taskInfo.getTaskId());
			b.putLong("order_id", activity.taskInfo.getOrderId());
			// Passes this object as the callback, so the reply to 27 comes back to this same
			// instance and its aesKey field.
			b.putInt("type", 0);
			activity.uploader.sendRequest(27, this, b);
		} else if (type == 27 && success) {
			activity.secretKey = aesKey;
		} else if (!success && (type == 10 || type == 27)) {
			Toast.makeText(activity, R.string.no_cipher_key, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onNetworkError(int type) {
		activity.logger.log("request " + type + " network error");
		// A network error on 10 or 27 leaves secretKey unset.
		if (type == 10 || type == 27) {
			Toast.makeText(activity, R.string.no_cipher_key, Toast.LENGTH_SHORT).show();
		}
	}
}
