/*
 * Listens to sensor-based orientation events and keeps the last known angle in a field that
 * callers poll through getOrientation.
 */
package com.tencent.easyearn.route.activity.record;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * 屏幕方向检测：记下设备最近一次的旋转角度（0-359，平放时不更新）
 */
public class OrientationHelper extends OrientationEventListener {

	private final Activity activity;

	private int orientation = 0;

	public OrientationHelper(Activity activity, Context context) {
		super(context, SensorManager.SENSOR_DELAY_NORMAL);
		this.activity = activity;
		// On a device with no usable sensor the listener is never enabled, so getOrientation keeps
		// returning 0.
		if (canDetectOrientation()) {
			enable();
		}
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// Skipping ORIENTATION_UNKNOWN (-1) keeps the previous angle instead of storing a negative
		// value.
		if (orientation != ORIENTATION_UNKNOWN) {
			this.orientation = orientation;
		}
	}

	/** 当前旋转的角度 */
	public int getOrientation() {
		return orientation;
	}
}
