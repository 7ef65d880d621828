/*
 * Watches battery broadcasts during recording and aborts recording when the charge is low.
 * Broadcasts are ignored when the activity is finishing, the level is unknown, the scale is not
 * positive, or the device is charging or full. Otherwise it logs the level, shows a toast and
 * calls abortRecording.
 */
package com.tencent.easyearn.route.activity.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.Toast;

/**
 * 电量监听：电量降到5%以下且没在充电时，保存已采集的数据并结束采集
 */
public class BatteryReceiver extends BroadcastReceiver {

	private static final int LOW_PERCENT = 5;

	private final RecordActivity activity;

	public BatteryReceiver(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
		// A missing level defaults to -1 and returns here; the scale check keeps the division
		// below from dividing by zero.
		if (activity.finishing || level < 0 || scale <= 0 || charging) {
			return;
		}
		// Integer division truncates, so level 11 of scale 200 gives 1100 / 200 = 5 and aborts,
		// while 12 of 200 gives 6 and continues.
		if (level * 100 / scale <= LOW_PERCENT) {
			activity.logger.log("电量过低，结束采集: " + level + "/" + scale);
			Toast.makeText(activity, "电量过低，已保存数据并结束采集", Toast.LENGTH_LONG).show();
			activity.abortRecording();
		}
	}
}
