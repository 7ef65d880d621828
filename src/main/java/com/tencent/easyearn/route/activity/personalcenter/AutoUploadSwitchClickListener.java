/*
 * Toggles the saved "auto_upload_in_wifi" preference on each tap and has the activity swap the on
 * and off icons to match.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.view.View;

import com.tencent.easyearn.common.util.PreferenceData;

/**
 * 设置页的WiFi 下自动上传开关：点一下切换保存的开关值，并切换开、关两个图标
 */
public class AutoUploadSwitchClickListener implements View.OnClickListener {

	private final RouteSettingActivity activity;
	private final View offView;
	private final View onView;

	public AutoUploadSwitchClickListener(RouteSettingActivity activity, View offView, View onView) {
		this.activity = activity;
		this.offView = offView;
		this.onView = onView;
	}

	@Override
	public void onClick(View v) {
		// With no stored value the default is false, so the first tap turns the setting on.
		boolean status = !PreferenceData.getBoolean(activity, "auto_upload_in_wifi", false);
		PreferenceData.putBoolean(activity, "auto_upload_in_wifi", status);
		activity.updateSwitchState(status, offView, onView);
	}
}
