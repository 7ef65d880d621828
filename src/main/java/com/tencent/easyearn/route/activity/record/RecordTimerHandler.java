/*
 * Runs on the main looper and works directly on the record page's fields. Every message is dropped
 * once the page is finishing.
 */
package com.tencent.easyearn.route.activity.record;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.easyearn.common.util.StringUtil;

/**
 * 采集页的定时消息：
 * 5：检查GPS是否开启；
 * 0：15秒内没有收到定位时重新绑定定位服务（最多连续两次），之后每15秒再查一次；
 * 1：轨迹保存器的定时消息，已拿到密钥时把已采集的数据加密保存到任务目录。
 */
public class RecordTimerHandler extends Handler {

	/**
	 * 15,000 ms, used both as the staleness limit and as the re-post delay.
	 */
	private static final long LOCATION_CHECK_DELAY = 15 * 1000;

	private static final int MAX_RETRIES = 2;

	private final RecordActivity activity;

	public RecordTimerHandler(RecordActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.finishing) {
			return;
		}
		switch (msg.what) {
			case 5:
				activity.checkGpsEnabled();
				break;
			case 0:
				long now = System.currentTimeMillis();
				// A lastLocationTime of 0 means no fix yet. A fix 20 s old gives 20000 > 15000 and
				// counts as a retry.
				if (activity.lastLocationTime == 0 || now - activity.lastLocationTime > LOCATION_CHECK_DELAY) {
					// This handler never resets retryCount; past MAX_RETRIES it keeps counting but
					// no longer rebinds.
					activity.retryCount++;
					if (activity.retryCount <= MAX_RETRIES) {
						activity.logger.log("15秒没有定位，重新绑定定位服务: " + activity.retryCount);
						activity.rebindLocationService();
					}
				}
				// Re-posts itself every 15 s either way, so message 0 forms a loop that only the
				// finishing check ends.
				sendEmptyMessageDelayed(0, LOCATION_CHECK_DELAY);
				break;
			case 1:
				// Until ReportResultListener stores the key from request 27, message 1 does
				// nothing.
				if (!StringUtil.isEmpty(activity.cipherKey)) {
					activity.saveRecordData();
				}
				break;
			default:
				break;
		}
	}
}
