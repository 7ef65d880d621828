/*
 * Schedules a repeating tick on the given handler. The first tick fires one minute after
 * construction, and each tick sends message 1 and re-posts itself until stop.
 */
package com.tencent.easyearn.route.activity.record;

import android.content.Context;
import android.os.Handler;

/**
 * 轨迹保存器：采集中每分钟给页面的定时处理发消息1，让页面把已采集的轨迹保存到任务目录；停止后告诉监听者
 */
public class TrackUploader {

	private static final long INTERVAL = 60 * 1000;

	private final Handler handler;

	private final UploadFinishListener listener;

	private boolean stopped = false;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// A tick that runs after stop sees the stopped flag and does not reschedule.
			if (!stopped) {
				handler.sendEmptyMessage(1);
				handler.postDelayed(this, INTERVAL);
			}
		}
	};

	public TrackUploader(Context context, Handler handler, UploadFinishListener listener) {
		this.handler = handler;
		this.listener = listener;
		handler.postDelayed(tick, INTERVAL);
	}

	public void stop() {
		// Repeat calls return early, so the listener is told only once.
		if (stopped) {
			return;
		}
		stopped = true;
		handler.removeCallbacks(tick);
		// Also drops any message 1 still queued, so no save is triggered after stop.
		handler.removeMessages(1);
		if (listener != null) {
			listener.onUploadFinished();
		}
	}
}
