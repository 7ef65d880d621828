/*
 * Toggles the saved "setting_ignore_camera_test" preference on each tap and has the activity swap
 * the on and off icons to match.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.view.View;

import com.tencent.easyearn.common.util.PreferenceData;

/**
 * 设置页的摄像头检测开关：点一下切换保存的开关值，并切换开、关两个图标
 */
public class CameraTestSwitchClickListener implements View.OnClickListener {

	private final RouteSettingActivity activity;
	private final View offView;
	private final View onView;

	public CameraTestSwitchClickListener(RouteSettingActivity activity, View offView, View onView) {
		this.activity = activity;
		this.offView = offView;
		this.onView = onView;
	}

	@Override
	public void onClick(View v) {
		// With no stored value the default is true, so the first tap turns the setting off.
		boolean status = !PreferenceData.getBoolean(activity, "setting_ignore_camera_test", true);
		PreferenceData.putBoolean(activity, "setting_ignore_camera_test", status);
		activity.updateSwitchState(status, offView, onView);
	}
}
